package com.brivono.cortix.pai.paiassetlist.repository

import android.content.Context

import com.brivono.cortix.commonresources.base.callback.ICallback
import com.brivono.cortix.commonresources.base.model.ApiConfig
import com.brivono.cortix.pai.paiassetlist.model.PaiResponseModel

import interfaces.network.android.INetworkProvider

/**
 * This Repository gets the PAI list through the cloud repository.
 */
class PaiListViewRepository(
    apiConfig: ApiConfig,
    networkProvider: INetworkProvider,
    context: Context
) {
    private val paiListViewCloudRepository =
        PaiListViewCloudRepository(
            apiConfig,
            networkProvider,
            context
        )

    /**
     * This function can be used for getting the site PAI list.
     *
     * @param iCallback final callback that should have the actual data returned by PAI list
    api.
     */
    fun getAssets(siteUuid: String, iCallback: ICallback<PaiResponseModel>) {
        // Delegates directly. Results reach iCallback on whatever thread the cloud repository's
        // coroutine or network callback uses, and may arrive more than once per call.
        paiListViewCloudRepository.getAssets(siteUuid, iCallback)
    }
}
