/*
 * Placeholder inventory source whose methods do nothing. The constructor arguments are not stored
 * and no callback is ever invoked, so a caller gets no loading, success or failure signal.
 */
package com.brivono.cortix.sitedetails.repository.inventory

import com.brivono.cortix.commonresources.base.model.ApiConfig
import com.brivono.cortix.sitedetails.interfaces.APIResponseCallBack
import com.brivono.cortix.sitedetails.repository.inventory.models.ReportQueryDetail
import interfaces.network.android.INetworkProvider

class InventoryLocalRepository(
    requestSpecificDetails: ApiConfig,
    networkProvider: INetworkProvider
) : IInventoryRepository {
    override fun initialize() {
        // Not needed in local repository
    }

    /**
     * The callback is dropped and no request is sent.
     */
    override fun fetchInventoryReport(
        reportQueryDetail: List<ReportQueryDetail>,
        apiResponseCallBack: APIResponseCallBack
    ) {
        // Non implementation
    }

    override fun fetchServiceBundleName(
        body: String, tileType: String, apiResponseCallBack: APIResponseCallBack
    ) {
        // Non implementation
    }

}
