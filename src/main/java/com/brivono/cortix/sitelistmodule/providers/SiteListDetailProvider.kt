/*
 * Keeps one shared instance that stores the inputs for a site list screen and hands back a new
 * fragment. getSiteListFragment copies every argument into the lateinit fields before it creates
 * the fragment. Reading any field before the first call throws
 * UninitializedPropertyAccessException. Each later call overwrites all the fields, so they always
 * hold the values from the latest call.
 */
package com.brivono.cortix.sitelistmodule.providers

import android.content.Context

import androidx.fragment.app.Fragment

import com.brivono.cortix.analytics.AnalyticsProvider
import com.brivono.cortix.sitelistmodule.activities.SiteListFragment
import com.brivono.cortix.sitelistmodule.model.SiteRequestDetails
import com.brivono.cortix.sitelistmodule.repository.sitelistinfo.SiteListInfoDetails

import interfaces.authentication.android.IAuthProvider
import interfaces.network.android.INetworkProvider

class SiteListDetailProvider : ISiteListProvider {

    companion object {
        private var siteListProvider: ISiteListProvider? = null
        /**
         * Creates the instance on the first call and returns that same object after that. Nothing
         * sets the field back to null, so the !! after the check holds.
         */
        fun getInstance(): ISiteListProvider {
            if (null == siteListProvider) {
                siteListProvider = SiteListDetailProvider()
            }
            return siteListProvider!!
        }
    }

    /**
     * These fields are assigned only in getSiteListFragment, all at once and in the order the
     * parameters appear.
     */
    lateinit var siteListInfoDetails: SiteListInfoDetails
    lateinit var siteRequestDetails: SiteRequestDetails
    lateinit var networkProvider: INetworkProvider
    lateinit var userName: String
    lateinit var reportVersion: String
    lateinit var contractApiVersion: String
    lateinit var analyticsProvider: AnalyticsProvider
    lateinit var authProvider: IAuthProvider

    override fun getSiteListFragment(
        context: Context,
        siteListInfoDetails: SiteListInfoDetails,
        siteRequestDetails: SiteRequestDetails,
        networkProvider: INetworkProvider,
        userName: String,
        reportVersion: String,
        contractApiVersion: String,
        analyticsProvider: AnalyticsProvider,
        authProvider: IAuthProvider
    ): Fragment {
        this.siteListInfoDetails = siteListInfoDetails
        this.siteRequestDetails = siteRequestDetails
        this.networkProvider = networkProvider
        this.userName = userName
        this.reportVersion = reportVersion
        this.contractApiVersion = contractApiVersion
        this.analyticsProvider = analyticsProvider
        this.authProvider = authProvider
        // The fields are already set by the time the fragment is created.
        return SiteListFragment.newInstance()
    }

}
