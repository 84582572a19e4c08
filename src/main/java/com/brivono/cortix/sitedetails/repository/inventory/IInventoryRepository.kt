/*
 * Contract for inventory data sources: initialize prepares the source, then each fetch method
 * reports loading, success or failure through the given callback.
 */
package com.brivono.cortix.sitedetails.repository.inventory

import com.brivono.cortix.sitedetails.interfaces.APIResponseCallBack
import com.brivono.cortix.sitedetails.repository.inventory.models.ReportQueryDetail

interface IInventoryRepository {

    fun initialize()

    fun fetchInventoryReport(
        reportQueryDetail: List<ReportQueryDetail>,
        apiResponseCallBack: APIResponseCallBack
    )

    fun fetchServiceBundleName(body: String, tileType: String, apiResponseCallBack: APIResponseCallBack)

}
