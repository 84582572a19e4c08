/*
 * Builds the actionable history fragment and parks its request details, API config, network
 * provider and remote config provider in process-wide lateinit companion properties.
 * getActionableHistoryFragment must run before anything reads them, and each call overwrites the
 * values left by the previous one. Only the two flags go to the fragment directly.
 */
package com.brivono.cortix.pai.actionablehistory.models

import androidx.fragment.app.Fragment

import com.brivono.cortix.commonresources.base.model.ApiConfig
import com.brivono.cortix.pai.actionablehistory.fragment.ActionableHistoryFragment

import interfaces.network.android.INetworkProvider

import models.fcm.IRemoteConfigProvider

internal class ActionableHistoryDetailsProvider {

    /**
     * Assigns the companion before calling getInstance, so code run during or after fragment
     * creation sees this call's values.
     */
    fun getActionableHistoryFragment(
        apiConfig: ApiConfig,
        networkProvider: INetworkProvider,
        actionableHistoryRequestDetails: ActionableHistoryRequestDetails,
        useFileData: Boolean,
        isTestMode: Boolean,
        iRemoteConfigProvider: IRemoteConfigProvider
    ): Fragment {
        // Kept in the companion so the fragment can read them back later
        Companion.actionableHistoryRequestDetails = actionableHistoryRequestDetails
        Companion.apiConfig = apiConfig
        Companion.networkProvider = networkProvider
        Companion.iRemoteConfigProvider = iRemoteConfigProvider
        return ActionableHistoryFragment.getInstance(
            useFileData, isTestMode
        )
    }

    /**
     * Unset until the first call above; reading any of these earlier throws
     * UninitializedPropertyAccessException.
     */
    companion object {
        lateinit var actionableHistoryRequestDetails: ActionableHistoryRequestDetails
        lateinit var apiConfig: ApiConfig
        lateinit var iRemoteConfigProvider: IRemoteConfigProvider
        lateinit var networkProvider: INetworkProvider
    }
}
