package com.brivono.cortix.sitedetails.viewmodel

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

class SiteDetailsViewProviderViewModel : ViewModel() {
    private var lastProcessedSiteLiveData: MutableLiveData<UIResponseModel<LastProcessedSiteResponse>>? = null

    /**
     * This method fetches the Last processed site list
     * @param apiRequestDetails : details of the request sent to the repository
     * @param forceRefresh : Parameter will make a networkCall if set true
     *  if forceRefresh is false
     *      then ViewModel will provide the LiveData if present
    */
    fun getLastProcessedSiteData(apiRequestDetails: ApiRequestDetails, forceRefresh: Boolean) : LiveData<UIResponseModel<LastProcessedSiteResponse>> {
        // make the network call only if lastProcessed data is not available
        // if lastProcessedSiteLiveData == null ->   This condition will true for first call
        // if forceRefresh = true a fresh network call is made as well
        if (lastProcessedSiteLiveData == null || forceRefresh){
            // A refresh replaces the LiveData. Callers must observe the returned instance; each
            // fetch posts only into the LiveData it created.
            val liveData = MutableLiveData<UIResponseModel<LastProcessedSiteResponse>>()
            lastProcessedSiteLiveData = liveData
            val uiModel = UIResponseModel<LastProcessedSiteResponse>()
            uiModel.state = STATE.LOADING()
            // This is a direct set, so the call must be on the main thread. Observers see LOADING
            // at once.
            lastProcessedSiteLiveData?.value = uiModel
            LastProcessedSiteRepository(apiRequestDetails).getLastProcessedSite(object :LastProcessedSiteResultCallback{
                override fun onSuccess(response: LastProcessedSiteResponse) {
                    // An empty site list counts as NO_DATA, not DATA_PRESENT.
                    if (response.sites.isEmpty()){
                        uiModel.state = STATE.NO_DATA()
                    }else{
                        uiModel.state = STATE.DATA_PRESENT()
                    }
                    uiModel.result = response
                    // The same uiModel object is changed and posted again. postValue lets the
                    // callback arrive on any thread.
                    liveData.postValue(uiModel)
                }

                override fun onFailure(error: NetworkError) {
                    // The failure keeps its NetworkError inside the ERROR state for the observer.
                    uiModel.state = STATE.ERROR(error)
                    liveData.postValue(uiModel)
                }
            })
        }
       return lastProcessedSiteLiveData as LiveData<UIResponseModel<LastProcessedSiteResponse>>
    }
}
