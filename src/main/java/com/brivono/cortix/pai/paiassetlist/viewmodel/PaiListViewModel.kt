/*
 * Fetches the PAI assets for one site through a repository, splits them into open and closed maps,
 * and exposes the result as LiveData. Call getPaiAssetList first: it starts a fetch whose callback
 * fills the closed map, the open map and a default snapshot, in that order, and only then posts
 * the result. A later call, made after data is present, skips the network and re-posts a copy of
 * that snapshot. The sort, filter and mode fields are plain state for callers to read and write.
 * Each fetch outcome is sent to analytics.
 */
package com.brivono.cortix.pai.paiassetlist.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.brivono.cortix.analytics.AnalyticsProvider
import com.brivono.cortix.commonresources.base.callback.ICallback
import com.brivono.cortix.pai.paiassetlist.model.PaiListDetailsProvider
import com.brivono.cortix.pai.paiassetlist.model.PaiResponseModel
import com.brivono.cortix.pai.paiassetlist.model.SelectionMode
import com.brivono.cortix.pai.paiassetlist.repository.PaiListViewRepository
import com.brivono.cortix.pai.util.PaiDataProcessor
import com.brivono.cortix.pai.util.PaiListFilterHelper

import models.STATE
import models.pai.AssetPAIDetails

class PaiListViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Stays null until the first getPaiAssetList call. Each new fetch replaces it with a fresh
     * instance, so anyone observing the old instance gets no further values.
     */
    var paiAssetListLiveData: MutableLiveData<PaiResponseModel>? = null
        private set
    private lateinit var paiListViewRepository: PaiListViewRepository

    /**
     * The last processed result, whose assetPaiDetailListMap already holds only open assets. Its
     * fields refer to the same maps and lists as the posted result; they are not copied.
     */
    var defaultPaiResponseModel: PaiResponseModel? = null
        private set

    var openPaiAssetList: MutableMap<String, List<AssetPAIDetails>> = linkedMapOf()
        private set
    var closedPaiAssetList: MutableMap<String, List<AssetPAIDetails>> = linkedMapOf()
        private set

    var selectedOpenSortOption: String = ""
    var selectedClosedSortOption: String = ""
    var selectedSortOption: String = ""

    var selectedFilterData: MutableList<PaiListFilterHelper.PaiListFilterModel>? = mutableListOf()

    var selectedMode: SelectionMode = SelectionMode.ACTIVE

    var openFilterSelectedData: MutableList<PaiListFilterHelper.PaiListFilterModel>? = mutableListOf()
    var closedFilterSelectedData: MutableList<PaiListFilterHelper.PaiListFilterModel>? = mutableListOf()

    var workInProgressSelectedValue: String = ""
    var defaultOpenSortOption: String = ""
    var serviceRecommendationSelectedValue: String =
        PaiListFilterHelper.ServiceRecommendationFilterType.WITH_RECOMMENDATION.name
    var recommendationAttributeSelectedValue: String =
        PaiListFilterHelper.RecommendationAttributeFilterType.ALL.name

    var isTechnicianModeEnabled: Boolean = false

    init {
        paiListViewRepository = PaiListViewRepository(
            PaiListDetailsProvider.apiConfig,
            PaiListDetailsProvider.networkProvider,
            application.applicationContext
        )
    }

    /* This Method is used to get the list of assets having open PAI. */
    private fun getOpenPaiAssetList(
        paiResponseModel: PaiResponseModel
    ): MutableMap<String, List<AssetPAIDetails>> {
        val openAssetMap = PaiDataProcessor.getOpenPaiList(
            paiResponseModel, PaiListDetailsProvider.paiListRequestDetails.assetCategoriesList
        )
        openPaiAssetList.clear()
        // sortUrgentToPlan sets the order, and toMutableMap copies it into a LinkedHashMap, so
        // callers iterating the map see that order.
        openPaiAssetList = PaiDataProcessor.sortUrgentToPlan(openAssetMap).toMutableMap()
        return openPaiAssetList
    }

    /* This Method is used to get the list of assets having closed PAI. */
    private fun prepareClosedPaiAssetList(paiResponseModel: PaiResponseModel) {
        val closedAssetMap = PaiDataProcessor.getClosedPaiList(
            paiResponseModel, PaiListDetailsProvider.paiListRequestDetails.assetCategoriesList
        )
        closedPaiAssetList.clear()
        closedPaiAssetList = closedAssetMap as MutableMap<String, List<AssetPAIDetails>>
    }

    /* This Method is used to copy the default list of assets with PAI */
    private fun setDefaultData(paiResponseModel: PaiResponseModel) {
        // Gives the snapshot its own PaiResponseModel object, so later reassigning a field on the
        // posted result does not change the snapshot.
        val defaultModel = PaiResponseModel()
        defaultModel.assetPaiDetailListMap = paiResponseModel.assetPaiDetailListMap
        defaultModel.assetCategoryList = paiResponseModel.assetCategoryList
        defaultModel.instanceState = paiResponseModel.instanceState
        defaultModel.errorMessage = paiResponseModel.errorMessage
        defaultModel.priorityList = paiResponseModel.priorityList
        defaultPaiResponseModel = defaultModel
    }

    /* This Method is used to get the live data for the PAI Asset list. */
    fun getPaiAssetList(): MutableLiveData<PaiResponseModel> {
        // Data is reused only when the previous value reached DATA_PRESENT. A null value, LOADING,
        // ERROR or NO_DATA all fall through to a new fetch.
        if (paiAssetListLiveData?.value != null) {
            val value = paiAssetListLiveData?.value?.instanceState
            if (value is STATE.DATA_PRESENT) {
                paiAssetListLiveData?.let {
                    val paiResponseModel = PaiResponseModel()
                    // The non-null assertions depend on the callback having called setDefaultData
                    // before it posted a DATA_PRESENT value.
                    paiResponseModel.assetCategoryList = defaultPaiResponseModel?.assetCategoryList!!
                    paiResponseModel.assetPaiDetailListMap = defaultPaiResponseModel?.assetPaiDetailListMap!!
                    paiResponseModel.errorMessage = defaultPaiResponseModel?.errorMessage
                    paiResponseModel.instanceState = defaultPaiResponseModel?.instanceState!!
                    defaultPaiResponseModel?.let { paiResponseModel.priorityList = it.priorityList }
                    // Posts a new model object each time, and postValue delivers it later on the
                    // main thread.
                    it.postValue(paiResponseModel)
                }
                return paiAssetListLiveData!!
            }
        }
        paiAssetListLiveData = MutableLiveData()

        paiListViewRepository.getAssets(PaiListDetailsProvider.paiListRequestDetails.siteUuid,
            object : ICallback<PaiResponseModel> {
                override fun onResult(result: PaiResponseModel) {
                    // LOADING and ERROR are posted unchanged and skip all processing. Only ERROR
                    // is logged, with "Failure" used when there is no message.
                    if (result.instanceState is STATE.LOADING || result.instanceState is STATE.ERROR) {
                        paiAssetListLiveData?.postValue(result)
                        if (result.instanceState is STATE.ERROR) {
                            val message = result.errorMessage ?: "Failure"
                            logPaiFetchStatusEvent(
                                PaiListDetailsProvider.paiListRequestDetails.siteUuid, message
                            )
                        }
                        return
                    }
                    // Any other state, such as NO_DATA or data present, is logged as "No Data" or
                    // "Success" and then processed.
                    val message = if (result.instanceState is STATE.NO_DATA) "No Data" else "Success"
                    logPaiFetchStatusEvent(
                        PaiListDetailsProvider.paiListRequestDetails.siteUuid, message
                    )
                    // The closed map is built from the full result before the open list overwrites
                    // result.assetPaiDetailListMap. setDefaultData then takes its snapshot from
                    // that open-only result.
                    prepareClosedPaiAssetList(result)
                    val openPaiList = getOpenPaiAssetList(result)
                    result.assetPaiDetailListMap = openPaiList
                    setDefaultData(result)
                    paiAssetListLiveData?.postValue(result)
                }
            })

        // Returns right away, before the fetch finishes; results arrive later through the
        // callback.
        return paiAssetListLiveData!!
    }

    /* We are creating a method to post analytics events*/
    fun logAnalyticsEvents(eventKey: String, eventMap: Map<String, String>) {
        AnalyticsProvider.instance.trackEvent(eventKey, eventMap)
    }

    /* We are creating a method to post analytics event against PAI Fetch Status Event*/
    fun logPaiFetchStatusEvent(siteUUid: String, response: String) {
        // Builds the event payload: the site id under "SiteUUID" and the outcome text under
        // "Status".
        val eventMap = mutableMapOf<String, String>()
        eventMap["SiteUUID"] = siteUUid
        eventMap["Status"] = response
        logAnalyticsEvents("PAI_LIST_FETCH_STATUS", eventMap)
    }
}
