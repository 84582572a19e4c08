/*
 * Sends inventory requests to the server through the injected network provider and passes each
 * outcome to the caller's callback. Both fetch methods signal loading first, build a URL from the
 * shared ApiConfig, post a body, and forward the raw response string or error without parsing it.
 */
package com.brivono.cortix.sitedetails.repository.inventory

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.brivono.cortix.commonresources.base.model.ApiConfig
import com.brivono.cortix.commonresources.utils.utils.Common
import com.brivono.cortix.sitedetails.SiteDetailsProvider
import com.brivono.cortix.sitedetails.interfaces.APIResponseCallBack
import com.brivono.cortix.sitedetails.repository.inventory.models.InventoryReportResponseData
import com.brivono.cortix.sitedetails.repository.inventory.models.ReportQueryDetail
import com.brivono.cortix.sitedetails.util.generateUrlForGetTile
import com.brivono.cortix.sitedetails.util.generateUrlForInventoryReport
import interfaces.network.android.INetworkProvider

class InventoryCloudRepository(
    private val requestSpecificDetails: ApiConfig,
    private val networkProvider: INetworkProvider
) : IInventoryRepository {

    /**
     * Set to a fresh, empty holder each time initialize is called.
     */
    private var reportResponseLiveData: MutableLiveData<InventoryReportResponseData>? = null

    override fun initialize() {
        reportResponseLiveData = MutableLiveData()
    }

    override fun fetchInventoryReport(
        reportQueryDetail: List<ReportQueryDetail>,
        apiResponseCallBack: APIResponseCallBack
    ) {
        apiResponseCallBack.loading()
        var map = HashMap<String, String>()
        // For Chinese, the headers are copied into the new map before Accept-Language is
        // overridden, so the shared ApiConfig headers keep their value. For example, a config
        // whose headers send zh sends en on this request only.
        if (requestSpecificDetails.language == "zh") {
            for ((key, value) in requestSpecificDetails.headers) {
                map[key] = value
            }
            map["Accept-Language"] = "en"
        } else {
            // Other languages send the config's own header map, unmodified.
            map = requestSpecificDetails.headers
        }
        // The body is the whole query list serialized by Gson as a JSON array, and the URL uses
        // the inventory report version rather than the config version.
        networkProvider.postRequest(
            generateUrlForInventoryReport(
                requestSpecificDetails.baseUrl, SiteDetailsProvider.inventoryReportVersion
            ),
            Gson().toJson(reportQueryDetail),
            map,
            object : INetworkProvider.IResponseCallback {
                override fun onFailure(error: Error) {
                    apiResponseCallBack.onFailure(error)
                }

                override fun onSuccess(response: String) {
                    apiResponseCallBack.onSuccess(response)
                }
            })
    }

    override fun fetchServiceBundleName(
        body: String, tileType: String, apiResponseCallBack: APIResponseCallBack
    ) {
        apiResponseCallBack.loading()

        // The URL is the tile endpoint built from the config version, with the tile type suffix
        // appended. Body and headers pass through untouched, with no language override.
        networkProvider.postRequest(generateUrlForGetTile(
            requestSpecificDetails.baseUrl,
            requestSpecificDetails.version
        ) + Common.appendTileType(tileType
                  ), body,
            requestSpecificDetails.headers, object : INetworkProvider.IResponseCallback {
                override fun onFailure(error: Error) {
                    apiResponseCallBack.onFailure(error)
                }

                override fun onSuccess(response: String) {
                    apiResponseCallBack.onSuccess(response)
                }
            })
    }


}
