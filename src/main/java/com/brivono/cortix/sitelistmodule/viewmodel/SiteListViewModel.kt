/*
 * Fetches the site collection through a repository and exposes it as LiveData, alongside filter,
 * sort and list fields that callers read and write across configuration changes. initRepository
 * must run before getSiteList, because the repository is a lateinit field. getSiteList hands the
 * repository a request payload and a callback that posts into a fresh LiveData, and logEvent
 * forwards analytics through the shared SiteListDetailProvider.
 */
package com.brivono.cortix.sitelistmodule.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.brivono.cortix.sitelistmodule.filter.SiteListFilterModel
import com.brivono.cortix.sitelistmodule.helper.SiteListHelper
import com.brivono.cortix.sitelistmodule.model.SiteRequestDetails
import com.brivono.cortix.sitelistmodule.providers.SiteListDetailProvider
import com.brivono.cortix.sitelistmodule.repository.IResultCallBack
import com.brivono.cortix.sitelistmodule.repository.SiteListRepository
import com.brivono.cortix.storageprovider.room.RoomDb
import interfaces.network.android.INetworkProvider
import models.AssetCategory
import models.STATE
import models.ServiceFunction
import models.Site

class SiteListViewModel (application: Application)  : AndroidViewModel(application) {

    /**
     * Replaced on each new fetch, so observers of an earlier instance stop receiving updates after
     * a later call starts a request.
     */
    var sitesCollectionLiveData: MutableLiveData<ServiceFunction.SiteCollection>? = null
        private set

    // holds the filtered site list
    var filteredList: List<Site>? = null

    // holds the site list with the applied filters
    var appliedFilteredSiteList: List<Site>? = null

    // holds the selected site filters
    var selectedSiteFilter: MutableList<SiteListFilterModel>? = null

    var selectedSortOption: Pair<AssetCategory, String>? = null

    private lateinit var siteListRepository: SiteListRepository

    fun getSiteList(isRefresh : Boolean): LiveData<ServiceFunction.SiteCollection> {
        // A finished load, with or without data, is served again without a request; no value yet,
        // or any other state, triggers a fresh fetch even when isRefresh is false.
        if (sitesCollectionLiveData?.value?.instanceState is STATE.DATA_PRESENT ||
            sitesCollectionLiveData?.value?.instanceState is STATE.NO_DATA) {
            return sitesCollectionLiveData!!
        }
        val liveData = MutableLiveData<ServiceFunction.SiteCollection>()
        sitesCollectionLiveData = liveData

        // Throws NullPointerException if the helper yields no payload.
        val payLoad = SiteListHelper.getRequestPayLoadForSiteListInString()!!
        val iCallBack: IResultCallBack = object : IResultCallBack {
            override fun <T : Any?> onResult(value: T) {
                // postValue lets the repository answer from any thread; a result that is not a
                // SiteCollection throws ClassCastException here.
                liveData.postValue(value as ServiceFunction.SiteCollection)
            }
        }

        val siteListDetails = SiteListDetailProvider.getInstance() as SiteListDetailProvider
        // Throws UninitializedPropertyAccessException if initRepository has not been called first.
        siteListRepository
            .getSiteListDetails(
                payLoad,iCallBack,siteListDetails.siteListInfoDetails.serviceBundleId,isRefresh
            )
        return sitesCollectionLiveData!!
    }

    fun initRepository(siteRequestDetails: SiteRequestDetails,
                       networkProvider: INetworkProvider,
                       storageProvider: RoomDb) {
        siteListRepository = SiteListRepository(
            siteRequestDetails,networkProvider,storageProvider
        )
    }

    fun logEvent(eventType: String, valueMap: Map<String, String>) {
        val siteListDetails = SiteListDetailProvider.getInstance() as SiteListDetailProvider
        siteListDetails.analyticsProvider.trackEvent(eventType, valueMap)
    }
}
