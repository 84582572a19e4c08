/*
 * Stores the caller's configuration and providers in companion fields, fetches PAI details for one
 * asset on the main dispatcher, and reports availability through a callback. The lateinit fields
 * are set only in getPai, so reading them before it runs throws
 * UninitializedPropertyAccessException.
 */
package com.brivono.cortix.pai.paiasset.viewprovider

import android.content.Context

import androidx.fragment.app.Fragment

import com.brivono.cortix.commonresources.base.model.ApiConfig
import com.brivono.cortix.pai.paiasset.fragment.AssetPaiFragment

import interfaces.network.android.INetworkProvider
import interfaces.storage.android.IStorageProvider

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import models.STATE
import models.fcm.IRemoteConfigProvider
import models.pai.AssetPAIDetails

class IndividualPaiProvider {

    fun getAssetPaiFragment(backButtonVisibilityControl: Boolean): Fragment {
        return AssetPaiFragment.getInstace(backButtonVisibilityControl)
    }

    /**
     * These fields are shared across all instances, and each getPai call overwrites them.
     */
    companion object {
        var assetPAIDetails: AssetPAIDetails? = null
        lateinit var apiConfig: ApiConfig
        lateinit var individualPaiInfo: IndividualPaiInfoDetails
        lateinit var networkProvider: INetworkProvider
        lateinit var iStorageProvider: IStorageProvider
        lateinit var iRemoteConfigProvider: IRemoteConfigProvider
    }


    fun getPai(
        individualPaiInfoDetails: IndividualPaiInfoDetails,
        apiConfig: ApiConfig,
        networkProvider: INetworkProvider,
        iStorageProvider: IStorageProvider,
        iPAIAvailabilityResponse: IPaiProvider.IPAIAvailabilityResponseCallback,
        context: Context,
        iRemoteConfigProvider: IRemoteConfigProvider,
    ) {
        IndividualPaiProvider.apiConfig = apiConfig
        IndividualPaiProvider.networkProvider = networkProvider
        individualPaiInfo = individualPaiInfoDetails
        IndividualPaiProvider.iStorageProvider = iStorageProvider
        IndividualPaiProvider.iRemoteConfigProvider = iRemoteConfigProvider

        // GlobalScope is not tied to any lifecycle, so getPai returns at once and the callback may
        // fire after the caller is gone; async followed by await just suspends until the
        // repository answers.
        GlobalScope.launch(Dispatchers.Main) {
            val iPAIResponseModel = async {
                IndividualPaiProviderDetail(
                    apiConfig, networkProvider, individualPaiInfoDetails, context
                ).getPai()
            }.await()
            // NO_DATA or ERROR means unavailable, and every other state counts as available;
            // assetPAIDetails is overwritten in both cases.
            if ((iPAIResponseModel.instanceState is STATE.NO_DATA) || (iPAIResponseModel.instanceState is STATE.ERROR)) {
                assetPAIDetails = iPAIResponseModel.individualPai
                iPAIAvailabilityResponse.paiAvailability(false)
            } else {
                assetPAIDetails = iPAIResponseModel.individualPai
                iPAIAvailabilityResponse.paiAvailability(true)
            }
        }
    }


}
