/*
 * Loads the last processed site data through LastProcessedSiteRepository and exposes it as
 * LiveData, moving one UIResponseModel from LOADING to ERROR, NO_DATA or DATA_PRESENT. The
 * LiveData is cached on the ViewModel and reused until a caller asks to reinitialize. Analytics
 * events are passed straight to the shared AnalyticsProvider.
 */
package com.brivono.cortix.asset.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.brivono.cortix.analytics.AnalyticsProvider
import com.brivono.cortix.commonresources.base.model.UIResponseModel

import models.STATE
import models.networking.NetworkError
import models.site.LastProcessedSiteResponse

import repository.lastprocessedsite.ApiRequestDetails
import repository.lastprocessedsite.LastProcessedSiteRepository
import repository.lastprocessedsite.LastProcessedSiteResultCallback

class AssetFragmentViewModel : ViewModel() {

    var lastProcessedLiveData: MutableLiveData<UIResponseModel<LastProcessedSiteResponse>>? = null
        private set

    /**
     * The first call, or any call with reinitialize true, creates new LiveData and starts a new
     * request. Every other call returns the cached LiveData without fetching again.
     */
    fun getLastProcessedSiteData(apiRequestDetails: ApiRequestDetails, reinitialize: Boolean): LiveData<UIResponseModel<LastProcessedSiteResponse>> {
        if (lastProcessedLiveData == null || reinitialize) {
            // The callbacks post to this local reference. So a request that finishes after a
            // reinitialize updates only the old LiveData, which is no longer returned.
            val liveData = MutableLiveData<UIResponseModel<LastProcessedSiteResponse>>()
            lastProcessedLiveData = liveData
            val lastProcessedResponse = UIResponseModel<LastProcessedSiteResponse>()
            lastProcessedResponse.state = STATE.LOADING()
            // setValue runs synchronously and must be called on the main thread, so observers see
            // LOADING at once.
            lastProcessedLiveData?.value = lastProcessedResponse
            LastProcessedSiteRepository(apiRequestDetails).getLastProcessedSite(object : LastProcessedSiteResultCallback {
                override fun onFailure(networkError: NetworkError) {
                    lastProcessedResponse.state = STATE.ERROR(networkError)
                    liveData.postValue(lastProcessedResponse)
                }

                override fun onSuccess(lastProcessedSiteResponse: LastProcessedSiteResponse) {
                    if (lastProcessedSiteResponse.sites.isEmpty()) {
                        lastProcessedResponse.state = STATE.NO_DATA()
                    } else {
                        lastProcessedResponse.state = STATE.DATA_PRESENT()
                    }
                    lastProcessedResponse.result = lastProcessedSiteResponse
                    liveData.postValue(lastProcessedResponse)
                }

            })
        }
        return lastProcessedLiveData!!
    }

    fun logAnalyticsEvent(eventKey: String, eventMap: MutableMap<String, String>) {
        AnalyticsProvider.instance.trackEvent(eventKey, eventMap)
    }
}
