/*
 * Holds process-wide mutable references to the API configuration, driver factory, and the auth,
 * network, storage and remote-config providers; every field starts null, so callers must assign
 * them before reading.
 */
package com.brivono.cortixportfolio.sitesearch

import apiManager.repository.impl.ApiConfig
import apiManager.repository.impl.DriverFactory

import interfaces.authentication.android.IAuthProvider
import interfaces.network.android.INetworkProvider
import interfaces.storage.android.IStorageProvider

import java.lang.ref.WeakReference

import models.fcm.IRemoteConfigProvider

object SiteSearchRequestDetails {

    var apiConfig: ApiConfig? = null
    /**
     * Held through a WeakReference, so get() can return null once the factory is no longer
     * strongly referenced elsewhere.
     */
    var driverFactory: WeakReference<DriverFactory>? = null
    var authProvider: IAuthProvider? = null
    var iNetworkProvider: INetworkProvider? = null

    var iStorageProvider: IStorageProvider? = null
    var remoteConfigProvider: IRemoteConfigProvider? = null
}
