package com.brivono.cortix.pai.actionablehistory.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brivono.cortix.analytics.AnalyticsProvider
import com.brivono.cortix.commonresources.base.callback.ICallback
import com.brivono.cortix.commonresources.base.model.ApiConfig
import com.brivono.cortix.pai.UIResponseModel
import com.brivono.cortix.pai.actionablehistory.models.ActionableHistoryRequestDetails
import com.brivono.cortix.pai.actionablehistory.models.TimelineModel
import com.brivono.cortix.pai.actionablehistory.repository.ActionableHistoryRepository
import interfaces.network.android.INetworkProvider

/** * ViewModel for Actionable History data */
class ActionableHistoryViewModel : ViewModel() {

    var actionableHistoryLiveData: MutableLiveData<UIResponseModel<List<TimelineModel>>>? = null
        private set
    lateinit var defaultHistoryData: UIResponseModel<List<TimelineModel>>
    private var actionableHistoryRepository: ActionableHistoryRepository = ActionableHistoryRepository()

    /** * Initial Call to get Actionable History data for the given Asset */
    fun getHistoryData(
        actionableHistoryRequestDetails: ActionableHistoryRequestDetails, apiConfig: ApiConfig, networkProvider: INetworkProvider, isRefresh: Boolean
    ): MutableLiveData<UIResponseModel<List<TimelineModel>>> {
        // The cached LiveData is returned unless isRefresh is true or none exists yet. A refresh
        // replaces it; the old instance receives only the rest of the old request's answers.
        if (isRefresh || actionableHistoryLiveData == null) {
            val historyLiveData = MutableLiveData<UIResponseModel<List<TimelineModel>>>()
            actionableHistoryLiveData = historyLiveData
            actionableHistoryRepository.getActionableHistory(apiConfig, networkProvider, actionableHistoryRequestDetails, object : ICallback<UIResponseModel<List<TimelineModel>>> {
                override fun onResult(response: UIResponseModel<List<TimelineModel>>) {
                    // Set on every result, LOADING included. Reading it before the first result
                    // throws UninitializedPropertyAccessException.
                    defaultHistoryData = response
                    // Posts to the LiveData created for this request, so a result from an earlier
                    // request still in flight does not reach a newer LiveData. With
                    // postValue, only the latest of rapid posts may reach observers.
                    historyLiveData.postValue(defaultHistoryData)
                }
            })
        }
        // Non-null here because it was set just above or by an earlier call.
        return actionableHistoryLiveData!!
    }

    fun getHistoryDataByDate(
        actionableHistoryRequestDetails: ActionableHistoryRequestDetails, apiConfig: ApiConfig, networkProvider: INetworkProvider, count: Int
    ): MutableLiveData<UIResponseModel<List<TimelineModel>>> {
        // A new LiveData is created on every call with no caching. defaultHistoryData is left
        // unchanged.
        val historyDataByDateLiveData = MutableLiveData<UIResponseModel<List<TimelineModel>>>()
        actionableHistoryRepository.getActionableHistoryByDate(apiConfig, networkProvider, actionableHistoryRequestDetails, count, object : ICallback<UIResponseModel<List<TimelineModel>>> {
            override fun onResult(response: UIResponseModel<List<TimelineModel>>) {
                historyDataByDateLiveData.postValue(response)
            }
        })
        return historyDataByDateLiveData
    }

    fun logAnalyticsEvent(
        eventKey: String, eventMap: Map<String, String>
    ) {
        AnalyticsProvider.instance.trackEvent(eventKey, eventMap)
    }

}
