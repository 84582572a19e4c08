/*
 * Fetches an inventory report and a service bundle name through an inventory repository and
 * publishes their loading, success and failure states into two SingleEvent streams. initialize
 * must be called before either fetch, or the lateinit repository throws. The report path posts the
 * raw response string. The service bundle path builds its request body from browse-equipment
 * details, parses the response into a tile and uses setValue, so its callbacks must arrive on the
 * main thread.
 */
package com.brivono.cortix.sitedetails.viewmodel

import androidx.lifecycle.ViewModel

import com.brivono.cortix.commonresources.base.model.ApiConfig
import com.brivono.cortix.sitedetails.SiteDetailsProvider
import com.brivono.cortix.sitedetails.helpers.InventoryReportHelper
import com.brivono.cortix.sitedetails.interfaces.APIResponseCallBack
import com.brivono.cortix.sitedetails.models.BrowseEquipmentInfoDetails
import com.brivono.cortix.sitedetails.repository.browsequipment.BaseBrowseEquipmentInfoCloudRepository
import com.brivono.cortix.sitedetails.repository.inventory.IInventoryRepository
import com.brivono.cortix.sitedetails.repository.inventory.InventoryRepository
import com.brivono.cortix.sitedetails.repository.inventory.models.InventoryReportResponseData
import com.brivono.cortix.sitedetails.repository.inventory.models.ReportQueryDetail
import com.brivono.cortix.sitedetails.util.SERVICEBUNDLE_TILE_TYPE

import interfaces.network.android.INetworkProvider

class InventoryViewModel : ViewModel() {
    /**
     * Accessing this before initialize throws UninitializedPropertyAccessException.
     */
    lateinit var inventoryRepository: IInventoryRepository
    /**
     * SingleEvent hands each state to the observer once, so a re-attached screen does not replay
     * an old result.
     */
    val inventoryLiveData = SingleEvent<InventoryReportResponseData>()
    val serviceBundleNameLiveData = SingleEvent<InventoryReportResponseData>()


    fun initialize(requestSpecificDetails: ApiConfig, networkProvider: INetworkProvider) {
        inventoryRepository = InventoryRepository(requestSpecificDetails, networkProvider)
        inventoryRepository.initialize()
    }

    fun getReportData(reportQueryDetail: List<ReportQueryDetail>) {
        inventoryRepository.fetchInventoryReport(reportQueryDetail,object : APIResponseCallBack{
            override fun loading() {
                // With postValue, several states posted before the main thread runs collapse into
                // the last one, so Loading can be skipped.
                inventoryLiveData.postValue(InventoryReportResponseData.Loading)
            }

            override fun onSuccess(data: String) {
                inventoryLiveData.postValue(InventoryReportResponseData.Success(data))
            }

            override fun onFailure(error: Error) {
                inventoryLiveData.postValue(InventoryReportResponseData.Failure(error))
            }

        } )
    }

    fun getServiceBundleName(browseEquipmentInfoDetails: BrowseEquipmentInfoDetails) {
        val baseBrowseEquipmentReqBody = BaseBrowseEquipmentInfoCloudRepository(browseEquipmentInfoDetails)
        // Serializes the base request body for the service bundle tile type; the same constant is
        // passed as tileType below.
        val requestBody  = baseBrowseEquipmentReqBody.getBaseBrowseEquipmentRequestBody(SERVICEBUNDLE_TILE_TYPE).toString()
        inventoryRepository.fetchServiceBundleName(
            body = requestBody, tileType = SERVICEBUNDLE_TILE_TYPE , apiResponseCallBack = object  : APIResponseCallBack
            {
                override fun loading() {
                    // setValue asserts the main thread, unlike postValue in getReportData.
                    serviceBundleNameLiveData.setValue(InventoryReportResponseData.Loading)
                }
                override fun onSuccess(data: String) {
                    // The success state carries the parsed tile, not the raw string as in
                    // getReportData.
                    val tile = InventoryReportHelper.parseGetTileForServiceBundleName(data)
                    serviceBundleNameLiveData.setValue(InventoryReportResponseData.Success(tile))
                }

                override fun onFailure(error: Error) {
                    serviceBundleNameLiveData.setValue(InventoryReportResponseData.Failure(error))
                }

            } )
    }

    /**
     * Does nothing when no analytics provider is set.
     */
    fun logEvent(eventType: String, eventMap: Map<String, String>) {
        SiteDetailsProvider.analyticsProvider
                ?.trackEvent(eventType, eventMap)
    }
}
