/*
 * Holds one LiveData stream of last-processed-site results per ViewModel and fills it from
 * LastProcessedSiteRepository. The first call, or any call with forceRefresh, creates a new
 * MutableLiveData and publishes LOADING. The repository callback then posts ERROR, NO_DATA or
 * DATA_PRESENT. Later calls without forceRefresh return the cached stream and start no new
 * request.
 */
package com.brivono.cortix.pai.paiasset.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.brivono.cortix.commonresources.base.model.UIResponseModel

import models.STATE
import models.networking.NetworkError
import models.site.LastProcessedSiteResponse

import repository.lastprocessedsite.ApiRequestDetails
import repository.lastprocessedsite.LastProcessedSiteRepository
import repository.lastprocessedsite.LastProcessedSiteResultCallback

class SiteDetailsPaiViewProviderViewModel : ViewModel() {
    /**
     * Null until the first getLastProcessedSiteData call, and only this class can replace it.
     */
    var lastProcessedLiveData: MutableLiveData<UIResponseModel<LastProcessedSiteResponse>>? =
        null
        private set

    fun getLastProcessedSiteData(
        apiRequestDetails: ApiRequestDetails,
        forceRefresh: Boolean
    ): LiveData<UIResponseModel<LastProcessedSiteResponse>> {
        // A refresh replaces the LiveData object, so observers of the earlier one get no further
        // updates and must observe the returned one.
        if (lastProcessedLiveData == null || forceRefresh) {
            lastProcessedLiveData = MutableLiveData()

            val lastProcessedResponse = UIResponseModel<LastProcessedSiteResponse>()
            lastProcessedResponse.state = STATE.LOADING()
            // This uses setValue, so the call must come from the main thread; the callbacks use
            // postValue instead.
            lastProcessedLiveData?.value = lastProcessedResponse

            val lastProcessedSiteRepository = LastProcessedSiteRepository(apiRequestDetails)
            lastProcessedSiteRepository.getLastProcessedSite(object :
                LastProcessedSiteResultCallback {
                override fun onFailure(error: NetworkError) {
                    lastProcessedResponse.state = STATE.ERROR(error)
                    lastProcessedLiveData?.postValue(lastProcessedResponse)
                }

                override fun onSuccess(response: LastProcessedSiteResponse) {
                    // An empty sites list still counts as success but is reported as NO_DATA; both
                    // branches mutate and re-post the same model object.
                    if (response.sites.isEmpty()) {
                        lastProcessedResponse.state = STATE.NO_DATA()
                    } else {
                        lastProcessedResponse.state = STATE.DATA_PRESENT()
                    }
                    lastProcessedResponse.result = response
                    lastProcessedLiveData?.postValue(lastProcessedResponse)
                }

            })
        }

        return lastProcessedLiveData!!
    }
}
