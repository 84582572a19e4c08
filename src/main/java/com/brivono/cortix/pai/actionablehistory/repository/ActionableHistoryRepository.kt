/*
 * Passes history requests straight through to a cloud repository, adding no caching, mapping or
 * state of its own. Each call keeps its arguments and callback unchanged, so the loading and
 * result states come from the cloud layer.
 */
package com.brivono.cortix.pai.actionablehistory.repository

import com.brivono.cortix.commonresources.base.callback.ICallback
import com.brivono.cortix.commonresources.base.model.ApiConfig
import com.brivono.cortix.pai.UIResponseModel
import com.brivono.cortix.pai.actionablehistory.models.ActionableHistoryRequestDetails
import com.brivono.cortix.pai.actionablehistory.models.TimelineModel
import interfaces.network.android.INetworkProvider

/** * Proxy repository for Actionable History data */
class ActionableHistoryRepository {

    /**
     * Each proxy creates its own instance. The cloud repository has no fields, so it keeps nothing
     * between calls.
     */
    private var cloudRepository : ActionableHistoryCloudRepository = ActionableHistoryCloudRepository()

    fun getActionableHistory(
        apiConfig: ApiConfig, networkProvider: INetworkProvider, actionableHistoryRequestDetails: ActionableHistoryRequestDetails, responseCallback: ICallback<UIResponseModel<List<TimelineModel>>>
    ) {
        // Loading and final states reach the callback exactly as the cloud layer sends them.
        cloudRepository.getActionableHistory(apiConfig, networkProvider, actionableHistoryRequestDetails, responseCallback)
    }

    fun getActionableHistoryByDate(
        apiConfig: ApiConfig, networkProvider: INetworkProvider, actionableHistoryRequestDetails: ActionableHistoryRequestDetails, count: Int, responseCallback: ICallback<UIResponseModel<List<TimelineModel>>>
    ) {
        // The count is forwarded unchanged and becomes the day window.
        cloudRepository.getActionableHistoryByDate(apiConfig, networkProvider, actionableHistoryRequestDetails, count, responseCallback)
    }
}
