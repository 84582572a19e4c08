/*
 * Builds the site detail screen by copying all its inputs into companion-object fields and then
 * creating the fragment. The companion fields act as one process-wide store, so any code that
 * reads them depends on getSiteDetailFragment having run first in the same process.
 */
package com.brivono.cortix.sitedetails

import android.content.Context
import androidx.fragment.app.Fragment
import com.brivono.cortix.analytics.AnalyticsProvider
import com.brivono.cortix.commonresources.ILogoutListener
import com.brivono.cortix.commonresources.base.model.ApiConfig
import com.brivono.cortix.sitedetails.models.BrowseEquipmentInfoDetails
import interfaces.authentication.android.IAuthProvider
import interfaces.network.android.INetworkProvider
import interfaces.storage.android.IStorageProvider
import models.Site
import models.fcm.IRemoteConfigProvider

class SiteDetailsProvider : ISiteDetailsProvider {

    /**
     * Each call overwrites every stored value, so calling it again with another site changes what
     * all existing readers of the companion fields see from then on.
     */
    fun getSiteDetailFragment(
        context: Context,
        requestSpecificDetails: ApiConfig,
        browseEquipmentInfoDetails: BrowseEquipmentInfoDetails,
        siteDetails: Site,
        networkProvider: INetworkProvider,
        userName: String,
        inventoryReportVersion: String,
        contractsAPIVersion: String,
        storageProvider: IStorageProvider,
        isAuth2Enabled: Boolean,
        listener: ILogoutListener?,
        analyticsProvider: AnalyticsProvider?,
        remoteConfigProvider: IRemoteConfigProvider,
        authProvider: IAuthProvider?
    ): Fragment {
        // Shared state read by the site detail screens
        Companion.browseEquipmentInfoDetails = browseEquipmentInfoDetails
        Companion.requestSpecificDetails = requestSpecificDetails
        Companion.siteDetails = siteDetails
        Companion.networkProvider = networkProvider
        Companion.storageProvider = storageProvider
        Companion.userName = userName
        Companion.contractsAPIVersion = contractsAPIVersion
        Companion.inventoryReportVersion = inventoryReportVersion
        Companion.analyticsProvider = analyticsProvider
        Companion.remoteConfigProvider = remoteConfigProvider
        Companion.authProvider = authProvider

        // The companion fields are assigned before the fragment is created, so they already hold
        // this call's values by the time it exists.
        return SiteDetailFragment.newInstance()
    }

    companion object {
        var analyticsProvider: AnalyticsProvider? = null
        /**
         * Reading any lateinit field before getSiteDetailFragment has assigned it throws
         * UninitializedPropertyAccessException, while the two nullable providers start as null
         * instead.
         */
        lateinit var contractsAPIVersion: String
        lateinit var inventoryReportVersion: String
        lateinit var userName: String
        lateinit var requestSpecificDetails: ApiConfig
        lateinit var siteDetails: Site
        lateinit var browseEquipmentInfoDetails: BrowseEquipmentInfoDetails
        lateinit var networkProvider: INetworkProvider
        lateinit var storageProvider: IStorageProvider
        lateinit var remoteConfigProvider: IRemoteConfigProvider
        var authProvider: IAuthProvider? = null
    }
}
