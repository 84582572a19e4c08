/*
 * Facade that owns a cloud and a local inventory repository, both built from the same config and
 * network provider. Fetch calls go only to the cloud repository.
 */
package com.brivono.cortix.sitedetails.repository.inventory

import com.brivono.cortix.commonresources.base.model.ApiConfig
import com.brivono.cortix.sitedetails.interfaces.APIResponseCallBack
import com.brivono.cortix.sitedetails.repository.inventory.models.ReportQueryDetail
import interfaces.network.android.INetworkProvider

class InventoryRepository(
    private val requestSpecificDetails: ApiConfig,
    private val networkProvider: INetworkProvider
) : IInventoryRepository {


    /**
     * Both fields are lateinit, so initialize must run before either fetch method, or access
     * throws UninitializedPropertyAccessException.
     */
    lateinit var inventoryCloud: InventoryCloudRepository
    lateinit var inventoryLocalRepository: InventoryLocalRepository

    /**
     * Calling this again replaces both repositories with new instances, each initialized right
     * after it is constructed.
     */
    override fun initialize() {
        inventoryCloud = InventoryCloudRepository(
            requestSpecificDetails = requestSpecificDetails,
            networkProvider = networkProvider
        )
        inventoryCloud.initialize()

        inventoryLocalRepository = InventoryLocalRepository(
            requestSpecificDetails = requestSpecificDetails,
            networkProvider = networkProvider
        )
        inventoryLocalRepository.initialize()
    }

    /**
     * Arguments are passed on unchanged, so loading and results come from the cloud repository's
     * callbacks.
     */
    override fun fetchInventoryReport(
        reportQueryDetail: List<ReportQueryDetail>,
        apiResponseCallBack: APIResponseCallBack
    ) {
        inventoryCloud.fetchInventoryReport(reportQueryDetail, apiResponseCallBack)
    }

    override fun fetchServiceBundleName(
        body: String, tileType: String, apiResponseCallBack: APIResponseCallBack
    ) {
        inventoryCloud.fetchServiceBundleName(body, tileType, apiResponseCallBack)
    }

}
