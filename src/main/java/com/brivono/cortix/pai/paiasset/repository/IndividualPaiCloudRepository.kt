/*
 * Fetches proactive-indicator cards, individual PAI details and work-in-progress updates through
 * the injected network provider and reports each outcome to a caller callback. Card loading is a
 * two-step chain: a GET for card templates and then, if any templates come back, one POST of tile
 * requests for every master indicator, whose parsed indicators are filtered before delivery.
 * getIndividualPAI loads a priority list on GlobalScope before requesting one asset's PAI.
 * updateWorkInProgress posts a Gson-serialized model after reporting a loading state. URLs and
 * headers come from apiConfig, and request bodies build on the base class's asset request body.
 */
package com.brivono.cortix.pai.paiasset.repository

import android.content.Context

import apiManager.AssetApiManager
import apiManager.PaiAPIManager

import com.google.gson.Gson
import com.brivono.cortix.commonresources.base.callback.ICallback
import com.brivono.cortix.commonresources.base.model.ApiConfig
import com.brivono.cortix.commonresources.base.model.BaseResponse
import com.brivono.cortix.pai.PaiPriorityApiHelper
import com.brivono.cortix.pai.UIResponseModel
import com.brivono.cortix.pai.model.PIResponseData
import com.brivono.cortix.pai.paiasset.interfaces.IPICardsDataResponseCallBack
import com.brivono.cortix.pai.paiasset.model.IndividualPaiResponseModel
import com.brivono.cortix.pai.paiasset.viewprovider.IndividualPaiInfoDetails
import com.brivono.cortix.pai.paiasset.viewprovider.IndividualPaiProvider
import com.brivono.cortix.pai.util.UrlUtil

import interfaces.network.android.INetworkProvider

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import models.ProactiveIndicator
import models.ProactiveIndicatorCollection
import models.ProactiveIndicatorTemplate
import models.STATE
import models.pai.InsightMasterIndicators
import models.pai.ProgressUpdationModel

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Results reach callers only through network-provider callbacks, so each public method reports by
 * callback and returns nothing useful.
 */
class IndividualPaiCloudRepository(
    val apiConfig: ApiConfig,
    val networkProvider: INetworkProvider,
    individualPaiInfo: IndividualPaiInfoDetails?,
    val context: Context
) : BasePaiInfoCloudRepository(individualPaiInfo), IIndividualPaiRepository {

    /**
     * Handles the card-template GET for fetchPIDataForAllMI and, on success, chains into the tile
     * request with the same master indicators and caller callback.
     */
    private inner class PICardsTemplateResponseCallback(
        private val masterIndicators: List<InsightMasterIndicators>,
        private val callBack: IPICardsDataResponseCallBack
    ) :
        INetworkProvider.IResponseCallback {
        /**
         * A transport failure on the template call ends the chain with a FAILURE response that
         * carries no collection.
         */
        override fun onFailure(error: Error) {
            callBack.onPICardsDataResponse(
                PIResponseData(
                    null,
                    BaseResponse.ResponseType.RESPONSE_TYPE_FAILURE
                )
            )
        }

        override fun onSuccess(response: String) {
            val piApiManager = AssetApiManager()
            val processedProactiveIndicatorTemplate: List<ProactiveIndicatorTemplate> =
                piApiManager.getProcessedProactiveIndicatorTemplate(response)
            // An empty template list stops the chain and is reported as FAILURE, not NO_DATA, so
            // no tile request is sent.
            if (processedProactiveIndicatorTemplate.isEmpty()) {
                callBack.onPICardsDataResponse(
                    PIResponseData(null, BaseResponse.ResponseType.RESPONSE_TYPE_FAILURE)
                )
            } else {
                getProactiveIndicators(
                    masterIndicators, processedProactiveIndicatorTemplate, callBack
                )
            }
        }

        /**
         * Runs at construction, which in fetchPIDataForAllMI happens before the GET is issued, so
         * the caller sees a LOADING response with an empty collection before any result.
         */
        init {
            callBack.onPICardsDataResponse(
                PIResponseData(
                    ProactiveIndicatorCollection(ArrayList()),
                    BaseResponse.ResponseType.RESPONSE_TYPE_LOADING
                )
            )
        }
    }

    /**
     * Starts card loading for the given master indicators; iCallback receives LOADING, then
     * FAILURE, NO_DATA or SUCCESS from the template and tile steps.
     */
    fun fetchPIDataForAllMI(
        masterIndicators: List<InsightMasterIndicators>,
        iCallback: IPICardsDataResponseCallBack
    ) {
        val networkProvider = networkProvider
        if (networkProvider != null) {
            val apiConfig = apiConfig
            if (apiConfig != null) {
                val requestCallback: INetworkProvider.IResponseCallback = PICardsTemplateResponseCallback(masterIndicators, iCallback)
                networkProvider.getRequest(
                    UrlUtil.formatUrlForGetPICardsTemplateApi(
                        apiConfig.baseUrl, apiConfig.version
                    ), apiConfig.headers, emptyMap(), requestCallback
                )
            }
        }
    }

    /**
     * POSTs one combined tile request for all master indicators, passes the response and the
     * templates to processProactiveIndicatorsList, and turns the parsed map into a filtered
     * collection.
     */
    private fun getProactiveIndicators(
        list: List<InsightMasterIndicators>,
        proactiveIndicatorTemplates: List<ProactiveIndicatorTemplate>,
        callBack: IPICardsDataResponseCallBack
    ) {
        var jsonBody = getAssetPaiForMIBody(list)
        networkProvider.postRequest(
            UrlUtil.formatUrlForGetTilesApi(
                apiConfig.baseUrl, apiConfig.version
            ), jsonBody, apiConfig.headers, object : INetworkProvider.IResponseCallback {
                override fun onFailure(error: Error) {
                    callBack.onPICardsDataResponse(
                        PIResponseData(
                            null,
                            BaseResponse.ResponseType.RESPONSE_TYPE_FAILURE
                        )
                    )
                }

                override fun onSuccess(response: String) {
                    try {
                        val proactiveIndicatorMap = AssetApiManager().processProactiveIndicatorsList(
                            response, proactiveIndicatorTemplates
                        )
                        // The two no-data outcomes differ: an empty parsed map gives NO_DATA with
                        // a null collection, while indicators that all fail the state filter give
                        // NO_DATA with an empty collection whose state is NO_DATA.
                        if (proactiveIndicatorMap.isNotEmpty()) {
                            val proactiveIndicatorDetails: MutableList<ProactiveIndicator> =
                                ArrayList()
                            // Map keys are ignored; every entry's indicators are flattened into
                            // one list in map iteration order.
                            for ((_, value) in proactiveIndicatorMap) {
                                proactiveIndicatorDetails.addAll(value.proactiveIndicators)
                            }
                            val filterList: MutableList<ProactiveIndicator> = ArrayList()
                            for (i in proactiveIndicatorDetails) {
                                // Only indicators whose state is exactly "Bavg" or "Avg" are kept;
                                // for example, five flattened indicators with states Avg, Bavg,
                                // Avg and two others yield a three-item SUCCESS collection.
                                if ((i.state == "Bavg" || i.state == "Avg")) {
                                    filterList.add(i)
                                }
                            }
                            if (filterList.isNotEmpty()) {
                                val collection = ProactiveIndicatorCollection(filterList.toMutableList())
                                collection.instanceState = STATE.DATA_PRESENT()
                                callBack.onPICardsDataResponse(
                                    PIResponseData(
                                        collection,
                                        BaseResponse.ResponseType.RESPONSE_TYPE_SUCCESS
                                    )
                                )
                            } else {
                                val collection = ProactiveIndicatorCollection(filterList.toMutableList())
                                collection.instanceState = STATE.NO_DATA()
                                callBack.onPICardsDataResponse(
                                    PIResponseData(
                                        collection,
                                        BaseResponse.ResponseType.RESPONSE_TYPE_NO_DATA
                                    )
                                )
                            }
                        } else {
                            // Pass a no-data response to UI if there are no data
                            callBack.onPICardsDataResponse(
                                PIResponseData(
                                    null,
                                    BaseResponse.ResponseType.RESPONSE_TYPE_NO_DATA
                                )
                            )
                        }
                    } catch (e: java.lang.Exception) {
                        // Any exception thrown while parsing or filtering the tile response is
                        // reported as FAILURE with no collection.
                        callBack.onPICardsDataResponse(
                            PIResponseData(
                                null,
                                BaseResponse.ResponseType.RESPONSE_TYPE_FAILURE
                            )
                        )
                        e.printStackTrace()
                    }
                }
            })
    }

    /**
     * Builds a JSON array with one request object per master indicator, each starting from the
     * base asset body for the MI drill-down tile type and adding three hierarchy filters.
     */
    private fun getAssetPaiForMIBody(proactiveIndicators: List<InsightMasterIndicators>): String {
        var allRequestBody = JSONArray()
        proactiveIndicators.forEach {
            var reqBody = super.getBaseAssetRequestBody(
                UrlUtil.PI_REQUEST_DRILL_DOWN_TILE_TYPE_FOR_MI
            )
            var hierarchies = reqBody.optJSONObject("hierarchies")
            try {
                hierarchies.put(
                    "MasterIndicator.default", getMasterIndicatorIdDefaultJson(it.mi ?: "")
                )
                hierarchies.put("MstrIndCNS.default", getMasterIndicatorCNSDefaultJson(it.ns ?: ""))
                // Aggregation is fixed to Days here; each filter takes the shape
                // {"set":[value],"range":false}, so mi "A1" yields {"set":["A1"],"range":false}.
                hierarchies.put("AggrType.default", getAggregationTypeDefaultJson(true))
                reqBody.put("hierarchies", hierarchies)
                allRequestBody.put(reqBody)
            } catch (e: JSONException) {
            }
        }
        // An empty indicator list produces the body "[]".
        return allRequestBody.toString()
    }

    private fun getMasterIndicatorIdDefaultJson(mi: String): JSONObject {
        val array = JSONArray()
        array.put(mi)
        val json = JSONObject()
        json.put("set", array)
        return updateJSONWithRange(json)
    }

    private fun getMasterIndicatorCNSDefaultJson(cns: String): JSONObject {
        val array = JSONArray()
        array.put(cns)
        val json = JSONObject()
        json.put("set", array)
        return updateJSONWithRange(json)
    }

    /**
     * true selects Days and false selects Hours; only true is passed in this class.
     */
    private fun getAggregationTypeDefaultJson(isDays: Boolean): JSONObject {
        val array = JSONArray()
        if (isDays) {
            array.put("Days")
        } else {
            array.put("Hours")
        }
        val json = JSONObject()
        json.put("set", array)
        return updateJSONWithRange(json)
    }

    /**
     * Overrides the base hook so this class's filters are marked as discrete sets: it adds
     * "range": false to the given object in place and returns that same object.
     */
    override fun updateJSONWithRange(jsonObject: JSONObject): JSONObject {
        jsonObject.put("range", false)
        return jsonObject
    }

    /**
     * Loads one asset's PAI details in a GlobalScope coroutine and reports through iCallback with
     * DATA_PRESENT, NO_DATA or ERROR; no loading state is sent.
     */
    fun getIndividualPAI(
        individualPaiInfo: IndividualPaiInfoDetails,
        iCallback: ICallback<IndividualPaiResponseModel>
    ) {
        GlobalScope.launch {
            // Versions come from IndividualPaiProvider.individualPaiInfo, not from the
            // individualPaiInfo parameter, which is used only to build the individual PAI URL.
            val urlForPaiPriority = UrlUtil.formatUrlForPaiPriority(
                apiConfig.baseUrl,
                IndividualPaiProvider.individualPaiInfo.paiMetadataVersion
            )
            val paiPriorityApiHelper = PaiPriorityApiHelper()
            // The priority list is fetched before the PAI request; its response, or an empty list
            // when that is null, is handed to processIndividualPai.
            val paiPriorityModel =
                paiPriorityApiHelper.getPaiPriorityList(
                    urlForPaiPriority,
                    apiConfig.headers,
                    networkProvider,
                    context
                )
            // One model is created per call and filled in by whichever network callback runs.
            val individualResponseModel = IndividualPaiResponseModel()

            val urlForIndividualPai = UrlUtil.getUrlForIndividualPai(
                apiConfig.baseUrl,
                IndividualPaiProvider.individualPaiInfo.paiVersion,
                individualPaiInfo
            )
            networkProvider.getRequest(urlForIndividualPai, apiConfig.headers, apiConfig.params, object : INetworkProvider.IResponseCallback{
                override fun onFailure(error: Error) {
                    // On failure the details are cleared and the transport error message is passed
                    // through.
                    individualResponseModel.instanceState = STATE.ERROR()
                    individualResponseModel.errorMessage = error.message
                    individualResponseModel.individualPai = null
                    iCallback.onResult(individualResponseModel)
                }
                override fun onSuccess(response: String) {
                    try {
                        val paiAssetDetails = PaiAPIManager().processIndividualPai(
                            IndividualPaiProvider.individualPaiInfo.paiVersion,
                            response,
                            paiPriorityModel.response ?: emptyList()
                        )
                        // Data counts as present only when pai is non-null and non-empty; a null
                        // pai and an empty one both map to NO_DATA.
                        if (paiAssetDetails.pai?.isEmpty() == false) {
                            individualResponseModel.instanceState = STATE.DATA_PRESENT()
                            individualResponseModel.individualPai = paiAssetDetails
                        } else {
                            individualResponseModel.instanceState = STATE.NO_DATA()
                            individualResponseModel.individualPai = null
                        }
                        iCallback.onResult(individualResponseModel)

                    } catch (e: Exception){
                        // Parsing errors map to ERROR with the exception message.
                        individualResponseModel.instanceState = STATE.ERROR()
                        individualResponseModel.errorMessage = e.message
                        individualResponseModel.individualPai = null
                        iCallback.onResult(individualResponseModel)
                    }

                }

            })
        }
    }

    /**
     * Serializes the progress model with Gson's default settings to form the POST body.
     */
    private fun getWorkInProgressBody(model: ProgressUpdationModel): String {
        val gson = Gson()
        return gson.toJson(model)
    }

    /**
     * Posts a progress update for the asset in individualPaiInfo, with destUuid in the URL; the
     * callback gets LOADING first, then DATA_PRESENT or ERROR.
     */
    suspend fun updateWorkInProgress(
        individualPaiInfo: IndividualPaiInfoDetails,
        destUuid: String,
        model: ProgressUpdationModel,
        callback: ICallback<UIResponseModel<Boolean>>
    ) {
        // The same instance is sent for LOADING and for the final result, so a caller that keeps
        // the first reference sees its state change later.
        val modelUpdation = UIResponseModel<Boolean>()
        modelUpdation.instanceState = STATE.LOADING()
        callback.onResult(modelUpdation)
        // Unlike getIndividualPAI, the version, site and asset here all come from the
        // individualPaiInfo parameter.
        val url = UrlUtil.formatUrlWorkInProgress(
            apiConfig.baseUrl,
            individualPaiInfo.paiVersion,
            individualPaiInfo.siteUuid,
            individualPaiInfo.assetUuid,
            destUuid,
        )
        networkProvider.postRequest(
            url,
            getWorkInProgressBody(model),
            apiConfig.headers,
            object : INetworkProvider.IResponseCallback {
                override fun onFailure(error: Error) {
                    modelUpdation.instanceState = STATE.ERROR()
                    modelUpdation.errorMessage = error.message
                    callback.onResult(modelUpdation)

                }

                // Success is reported as response true without reading the response body.
                override fun onSuccess(response: String) {
                    try {
                        modelUpdation.response = true
                        modelUpdation.instanceState = STATE.DATA_PRESENT()
                    } catch (e: Exception) {
                        modelUpdation.instanceState = STATE.ERROR()
                        modelUpdation.errorMessage = e.message

                    }
                    callback.onResult(modelUpdation)
                }

            }
        )
    }
}
