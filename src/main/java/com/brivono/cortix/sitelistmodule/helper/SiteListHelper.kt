/*
 * Reads settings from the SiteListDetailProvider singleton, casting getInstance() to that type on
 * each call. Only the payload method catches failures and returns null instead; the other two
 * methods pass exceptions to the caller.
 */
package com.brivono.cortix.sitelistmodule.helper

import com.brivono.cortix.sitelistmodule.model.SiteRequestDetails
import com.brivono.cortix.sitelistmodule.providers.SiteListDetailProvider
import com.brivono.cortix.sitelistmodule.repository.sitelistinfo.SiteListRequestPayLoad
import interfaces.network.android.INetworkProvider

object SiteListHelper {

    fun getNetworkProvider() : INetworkProvider {
        return (SiteListDetailProvider.getInstance() as SiteListDetailProvider).networkProvider
    }

    fun getRequestPayLoadForSiteListInString() : String? {
        var responseString: String?
        try {
            val requestDetails = (SiteListDetailProvider.getInstance() as SiteListDetailProvider).siteListInfoDetails
            val requestPayloadGenerator = SiteListRequestPayLoad(requestDetails)
            // The builder output is turned into text with toString().
            responseString = requestPayloadGenerator.getSiteListRequestPayload("sitesDetList").toString()
        } catch (ex: Exception) {
            ex.printStackTrace()
            responseString = null
        }
        return responseString
    }



    fun getSiteRequestDetails() : SiteRequestDetails {
        return (SiteListDetailProvider.getInstance() as SiteListDetailProvider).siteRequestDetails
    }
}
