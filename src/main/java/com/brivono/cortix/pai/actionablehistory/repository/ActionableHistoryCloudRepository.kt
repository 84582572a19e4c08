/*
 * Builds an actionable history URL from the config and request details, fetches it with a GET
 * through the given network provider, and reports progress to the callback as a UIResponseModel.
 * Both public methods differ only in the URL they build and share one fetch path. That path first
 * reports LOADING synchronously. When the provider answers, it reports NO_DATA, DATA_PRESENT or
 * ERROR. The same model instance carries both reports, so a consumer holding the first one sees
 * its state change.
 */
package com.brivono.cortix.pai.actionablehistory.repository

import apiManager.PaiAPIManager
import com.brivono.cortix.commonresources.base.callback.ICallback
import com.brivono.cortix.commonresources.base.model.ApiConfig
import com.brivono.cortix.pai.UIResponseModel
import com.brivono.cortix.pai.actionablehistory.models.ActionableHistoryRequestDetails
import com.brivono.cortix.pai.actionablehistory.models.TimelineModel
import com.brivono.cortix.pai.actionablehistory.util.UrlUtil
import com.brivono.cortix.pai.util.PaiDataProcessor
import interfaces.network.android.INetworkProvider
import models.STATE

/** * Cloud repository for Actionable History data */
class ActionableHistoryCloudRepository : IActionableHistoryRepository {

    /** * Fetches actionable insights history data from the API */
    private fun fetchActionableHistoryData(
        url: String, provider: INetworkProvider, apiConfig: ApiConfig, responseCallback: ICallback<UIResponseModel<List<TimelineModel>>>
    ) {
        // One instance is created per fetch and mutated for every later state instead of being
        // replaced.
        val uiResponseModel = UIResponseModel<List<TimelineModel>>()
        uiResponseModel.instanceState = STATE.LOADING()
        // Sent before the request is issued, so observers can show progress while the call is
        // pending.
        responseCallback.onResult(uiResponseModel)

        provider.getRequest(url, apiConfig.headers, apiConfig.params, object : INetworkProvider.IResponseCallback {
            override fun onSuccess(data: String) {
                // Any exception from parsing or list conversion becomes an ERROR state instead of
                // escaping the success callback.
                try {
                    // Process the response using PaiAPIManager
                    val insights = PaiAPIManager().processIndividualPai(apiConfig.version, data, emptyList())
                    // Convert the insights to the timeline model list
                    val modelList = PaiDataProcessor.createHistoryModelList(insights)

                    // An empty list leaves response untouched, so consumers should check the state
                    // before reading response.
                    if (modelList.isEmpty()) {
                        uiResponseModel.instanceState = STATE.NO_DATA()
                    } else {
                        uiResponseModel.instanceState = STATE.DATA_PRESENT()
                        uiResponseModel.response = modelList
                    }
                } catch (exception: Exception) {
                    uiResponseModel.instanceState = STATE.ERROR()
                }
                // Reached on every success path, whether the state is data, no data or error.
                responseCallback.onResult(uiResponseModel)
            }

            // Network failures leave response unset and only switch the state to ERROR.
            override fun onFailure(error: Error) {
                uiResponseModel.instanceState = STATE.ERROR()
                responseCallback.onResult(uiResponseModel)
            }
        })
    }

    fun getActionableHistory(
        apiConfig: ApiConfig, networkProvider: INetworkProvider, actionableHistoryRequestDetails: ActionableHistoryRequestDetails, responseCallback: ICallback<UIResponseModel<List<TimelineModel>>>
    ) {
        // A null assetPaiDetails gives an empty asset segment, e.g. ".../assets//history". The
        // window is fixed at 60 days.
        val url = UrlUtil.getActionableHistory(
            apiConfig.baseUrl, apiConfig.version, actionableHistoryRequestDetails.siteUuid, actionableHistoryRequestDetails.assetPaiDetails?.uuid ?: ""
        )
        fetchActionableHistoryData(url, networkProvider, apiConfig, responseCallback)
    }

    fun getActionableHistoryByDate(
        apiConfig: ApiConfig, networkProvider: INetworkProvider, actionableHistoryRequestDetails: ActionableHistoryRequestDetails, count: Int, responseCallback: ICallback<UIResponseModel<List<TimelineModel>>>
    ) {
        // The count becomes the days query value, so count 30 requests 30 days of history.
        val url = UrlUtil.getActionableHistoryByDate(
            apiConfig.baseUrl, apiConfig.version, actionableHistoryRequestDetails.siteUuid, actionableHistoryRequestDetails.assetPaiDetails?.uuid ?: "", count
        )
        fetchActionableHistoryData(url, networkProvider, apiConfig, responseCallback)
    }
}
