/*
 * Fetches a priority list through the supplied network provider and suspends until its callback
 * answers, so callers get a single suspend call instead of a callback. Each outcome resumes with a
 * UIResponseModel marked DATA_PRESENT: a parsed non-empty list, an empty parse, a parse exception
 * and a network failure. Only a non-empty parse keeps the server data. The other three outcomes
 * substitute the default list from PaiDataProcessor, which needs the passed context.
 */
package com.brivono.cortix.pai

import android.content.Context
import apiManager.PaiAPIManager
import com.brivono.cortix.pai.util.PaiDataProcessor
import interfaces.network.android.INetworkProvider
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import models.STATE
import models.pai.PaiPriority

class PaiPriorityApiHelper {
    suspend fun getPaiPriorityList(
        url: String,
        headers: Map<String, String>,
        networkProvider: INetworkProvider,
        context: Context
    ): UIResponseModel<List<PaiPriority>> =
        suspendCoroutine { cont: Continuation<UIResponseModel<List<PaiPriority>>> ->

            val uiResponseModel: UIResponseModel<List<PaiPriority>> = UIResponseModel()
            // Query parameters are sent empty, while the url and headers are passed through
            // unchanged.
            networkProvider.getRequest(url, headers, emptyMap(), object : INetworkProvider.IResponseCallback {
                override fun onSuccess(response: String) {
                    try {
                        val paiManager = PaiAPIManager()
                        val response = paiManager.parsePaiPriority(response)
                        // An empty parsed list is handled like a failure, so this path never hands
                        // the caller an empty list.
                        if (response.isNotEmpty()) {
                            uiResponseModel.instanceState = STATE.DATA_PRESENT()
                            uiResponseModel.response = response
                        } else {
                            uiResponseModel.instanceState = STATE.DATA_PRESENT()
                            uiResponseModel.response = getDefaultPriorityListOnFailure(context)
                        }
                        cont.resume(uiResponseModel)
                    } catch (e: java.lang.Exception) {
                        // A parse exception falls back to the defaults instead of escaping the
                        // callback and leaving the coroutine suspended.
                        uiResponseModel.instanceState = STATE.DATA_PRESENT()
                        uiResponseModel.response = getDefaultPriorityListOnFailure(context)
                        cont.resume(uiResponseModel)
                    }
                }

                override fun onFailure(error: Error) {
                    uiResponseModel.instanceState = STATE.DATA_PRESENT()
                    uiResponseModel.response = getDefaultPriorityListOnFailure(context)
                    cont.resume(uiResponseModel)
                }
            })
        }

    fun getDefaultPriorityListOnFailure(context: Context): List<PaiPriority> =
        PaiDataProcessor.getDefaultPriorityList(context)

}
