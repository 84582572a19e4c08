/*
 * Hands out one shared remote config provider, creating a FireBaseRemoteConfig on the first
 * getInstance call and returning that same object afterwards.
 */
package com.brivono.cortix.remoteconfiguration

import com.brivono.cortix.remoteconfiguration.providers.FireBaseRemoteConfig
import models.fcm.IRemoteConfigProvider

class RemoteConfigProviderFactory {
    companion object {
        private var remoteConfig: IRemoteConfigProvider? = null

        fun getInstance(): IRemoteConfigProvider? {
            if (remoteConfig == null) {
                remoteConfig = FireBaseRemoteConfig()
            }
            return remoteConfig
        }
    }
}
