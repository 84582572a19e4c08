/*
 * Fetches a site's last processed date with a single GET and turns the raw reply into a typed
 * callback. The URL, headers and query come from the ApiRequestDetails given at construction.
 * CommonApiManager sends the request. A successful body is parsed by SiteApiManager into a
 * LastProcessedSiteResponse. Transport errors and parse errors both reach the caller's onFailure.
 */
package repository.lastprocessedsite

import apiManager.SiteApiManager
import models.networking.NetworkError
import models.site.LastProcessedSiteResponse
import network.ApiResultCallback
import network.CommonApiManager

class LastProcessedSiteCloudRepository(
    private val apiRequestDetails: ApiRequestDetails
) :
    ILastProcessedRepository {
    /**
     * Reads apiRequestDetails when called, so a token changed on the same object beforehand is
     * sent with this request.
     */
    fun getLastProcessedSite(lastProcessedSiteResultCallback: LastProcessedSiteResultCallback) {
        val headers = mutableMapOf<String, String>()
        // The token is sent as the Authorization value exactly as stored; no scheme prefix is
        // added here.
        headers["Authorization"] = apiRequestDetails.token
        headers["Accept-Language"] = apiRequestDetails.language

        val params = mutableMapOf<String, String>()
        params["uuid"] = apiRequestDetails.uuid

        // The URL is built by plain joining, so baseUrl "base" and version "v2" give
        // "base/v2/sites/last-processed-date". A baseUrl ending in "/" would produce a double
        // slash.
        CommonApiManager().getRequest(
            apiRequestDetails.baseUrl + "/" +
                    apiRequestDetails.version + "/sites/last-processed-date", headers, params,
            object : ApiResultCallback {
                override fun onSuccess(response: String) {
                    // The try also covers the caller's onSuccess, so an exception thrown there is
                    // reported back to the same caller through onFailure.
                    try {
                        val siteResponse: LastProcessedSiteResponse =
                            SiteApiManager().processLastProcessedSite(response)
                        lastProcessedSiteResultCallback.onSuccess(siteResponse)
                    } catch (e: Exception) {
                        // Any exception becomes a NetworkError with EXCEPTION_ERROR_CODE. When the
                        // exception has no message, the text is an empty string.
                        lastProcessedSiteResultCallback.onFailure(
                            NetworkError(
                                CommonApiManager.EXCEPTION_ERROR_CODE,
                                e.message ?: ""
                            )
                        )
                    }
                }

                override fun onFailure(error: NetworkError) {
                    lastProcessedSiteResultCallback.onFailure(error)
                }
            })
    }
}
