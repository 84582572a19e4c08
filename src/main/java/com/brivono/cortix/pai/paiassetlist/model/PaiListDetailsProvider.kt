/*
 * Stores the dependencies for the PAI list in companion-level lateinit fields, then returns a
 * PaiListFragment. getPaiListFragment must run before any code reads those fields, because reading
 * a lateinit field before it is assigned throws UninitializedPropertyAccessException. Each call
 * overwrites all six fields, so every reader sees whatever the latest call supplied.
 */
package com.brivono.cortix.pai.paiassetlist.model

import com.brivono.cortix.commonresources.base.model.ApiConfig
import com.brivono.cortix.pai.INavigationListener
import com.brivono.cortix.pai.paiassetlist.fragment.PaiListFragment
import interfaces.authentication.android.IAuthProvider
import interfaces.network.android.INetworkProvider
import interfaces.storage.android.IStorageProvider
import models.fcm.IRemoteConfigProvider

class PaiListDetailsProvider {

    /**
     * These fields are process-wide and shared by every instance of this class, not held per
     * fragment.
     */
    companion object {
        lateinit var networkProvider: INetworkProvider
        lateinit var apiConfig: ApiConfig
        lateinit var authProvider: IAuthProvider
        lateinit var iRemoteConfigProvider: IRemoteConfigProvider
        lateinit var iNavigationListener: INavigationListener
        lateinit var paiListRequestDetails: PaiListRequestDetails
    }

    fun getPaiListFragment(
        paiListRequestDetails: PaiListRequestDetails,
        apiConfig: ApiConfig,
        networkProvider: INetworkProvider,
        iStorageProvider: IStorageProvider,
        authProvider: IAuthProvider,
        iRemoteConfigProvider: IRemoteConfigProvider,
        iNavigationListener: INavigationListener
    ): PaiListFragment {
        PaiListDetailsProvider.apiConfig = apiConfig
        PaiListDetailsProvider.networkProvider = networkProvider
        PaiListDetailsProvider.paiListRequestDetails = paiListRequestDetails
        PaiListDetailsProvider.authProvider = authProvider
        PaiListDetailsProvider.iRemoteConfigProvider = iRemoteConfigProvider
        PaiListDetailsProvider.iNavigationListener=iNavigationListener
        // The fragment is given no arguments here, and the fields above are assigned before it is
        // created.
        return PaiListFragment.getInstance()
    }

}
