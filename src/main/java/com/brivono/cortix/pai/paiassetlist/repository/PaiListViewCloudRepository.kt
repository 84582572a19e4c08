/*
 * Loads a site's PAI asset list in two stages inside one coroutine on GlobalScope. It first
 * fetches the priority list and reports a loading model that carries it. It then requests the
 * site's assets and reports again when that request ends. The same model object is sent on every
 * callback and is changed between calls, so a kept reference shows the later state.
 */
package com.brivono.cortix.pai.paiassetlist.repository

import android.content.Context

import apiManager.PaiAPIManager

import com.brivono.cortix.commonresources.base.callback.ICallback
import com.brivono.cortix.commonresources.base.model.ApiConfig
import com.brivono.cortix.cortixnetworkprovider.model.NetworkError
import com.brivono.cortix.pai.PaiPriorityApiHelper
import com.brivono.cortix.pai.paiassetlist.model.PaiListDetailsProvider
import com.brivono.cortix.pai.paiassetlist.model.PaiResponseModel
import com.brivono.cortix.pai.util.UrlUtil

import interfaces.network.android.INetworkProvider

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import models.STATE

/**
 * Cloud Repository that downloads the PAI list.
 */
class PaiListViewCloudRepository(
    val apiConfig: ApiConfig,
    /**
     * Network provider through which all the API communication is done.
     */
    val networkProvider: INetworkProvider,
    val context: Context
) : IPaiListViewRepository {
    /**
     * This function can be used for getting the site PAI list.
     *
     * @param iCallback final callback that should have the actual data returned from PAI list
     * api.
     */
    fun getAssets(siteUuid: String, iCallback: ICallback<PaiResponseModel>) {

        // Runs on the default dispatcher; no thread switching is done inside the repository.
        GlobalScope.launch {
            // The priority result is needed before the first callback and before parsing. A
            // missing response becomes an empty list below, so it does not stop the asset request.
            val priorityResponse =
                PaiPriorityApiHelper().getPaiPriorityList(
                    UrlUtil.formatUrlForPaiPriority(
                        apiConfig.baseUrl,
                        PaiListDetailsProvider.paiListRequestDetails.paiMetadataVersion
                    ),
                    apiConfig.headers,
                    networkProvider,
                    context
                )

            val paiResponseModel = PaiResponseModel()
            paiResponseModel.instanceState = STATE.LOADING()
            paiResponseModel.priorityList = priorityResponse.response ?: emptyList()
            // This is the first callback, in the LOADING state with only the priority list set. A
            // second callback follows with the final state.
            iCallback.onResult(paiResponseModel)

            networkProvider.getRequest(
                UrlUtil.getUrlForPaiAssets(
                    apiConfig.baseUrl,
                    PaiListDetailsProvider.paiListRequestDetails.paiVersion,
                    siteUuid
                ),
                apiConfig.headers,
                apiConfig.params,
                object : INetworkProvider.IResponseCallback {
                    override fun onFailure(error: Error) {
                        if (error is NetworkError) {
                            // A 403 is reported as NO_DATA, not ERROR, and no error message is
                            // set. The early return keeps the ERROR branch below from also firing.
                            if (error.code == 403) {
                                paiResponseModel.instanceState = STATE.NO_DATA()
                                iCallback.onResult(paiResponseModel)
                                return
                            }
                        }

                        paiResponseModel.instanceState = STATE.ERROR()
                        paiResponseModel.errorMessage = error.message
                        iCallback.onResult(paiResponseModel)
                    }

                    override fun onSuccess(response: String) {
                        try {
                            // Parsing uses the priority list stored on the model. Any exception
                            // here becomes the ERROR state instead of leaving the network
                            // callback.
                            val paiAssetList = PaiAPIManager()
                                .processPaiListResponse(
                                    PaiListDetailsProvider.paiListRequestDetails.paiVersion,
                                    response,
                                    PaiListDetailsProvider.paiListRequestDetails.assetCategoriesList,
                                    paiResponseModel.priorityList)

                            if (paiAssetList.isNotEmpty()) {
                                //Fetch the distinct Category List
                                val assetCategoryList = ArrayList<String>()
                                // This keeps category names in first-seen order without
                                // duplicates. For example, assets in categories A, B, A give [A,
                                // B].
                                paiAssetList.forEach {
                                    if(!assetCategoryList.contains(it.assetCategory.dn))
                                        assetCategoryList.add(it.assetCategory.dn)
                                }
                                paiResponseModel.instanceState = STATE.DATA_PRESENT()
                                paiResponseModel.assetCategoryList = assetCategoryList
                                paiResponseModel.assetPaiDetailsList = paiAssetList
                            } else {
                                // An empty parse result leaves the category and asset lists on the
                                // model unchanged.
                                paiResponseModel.instanceState = STATE.NO_DATA()
                            }
                        } catch (ex: Exception) {
                            paiResponseModel.instanceState = STATE.ERROR()
                            paiResponseModel.errorMessage = ex.message
                        }
                        // Success, empty results and parse failures all reach the caller through
                        // this one call.
                        iCallback.onResult(paiResponseModel)
                    }
                })
        }
    }
}
