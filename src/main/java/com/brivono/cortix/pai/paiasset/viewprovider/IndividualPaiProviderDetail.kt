/*
 * Turns IndividualPaiRepository's callback-based getIndividualPAI into a suspending call. Each
 * time getPai runs, it builds a fresh repository from the constructor values and returns whatever
 * model onResult delivers.
 */
package com.brivono.cortix.pai.paiasset.viewprovider

import android.content.Context

import com.brivono.cortix.commonresources.base.callback.ICallback
import com.brivono.cortix.commonresources.base.model.ApiConfig
import com.brivono.cortix.pai.paiasset.model.IndividualPaiResponseModel
import com.brivono.cortix.pai.paiasset.repository.IndividualPaiRepository

import interfaces.network.android.INetworkProvider

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class IndividualPaiProviderDetail (
    private var apiConfig: ApiConfig,
    private var networkProvider: INetworkProvider,
    private var individualPaiInfoDetails: IndividualPaiInfoDetails,
    private val context: Context
) {
    suspend fun getPai(): IndividualPaiResponseModel {
        return suspendCoroutine { continuation ->
            IndividualPaiRepository(
                apiConfig,
                networkProvider,
                individualPaiInfoDetails,
                context
            ).getIndividualPAI(
                individualPaiInfoDetails,
                object : ICallback<IndividualPaiResponseModel> {
                    // A continuation can resume only once, so a second onResult throws
                    // IllegalStateException. If onResult never fires, the caller stays suspended.
                    override fun onResult(iPAIResponseModel: IndividualPaiResponseModel) {
                        continuation.resume(iPAIResponseModel)
                    }
                })
        }

    }
}
