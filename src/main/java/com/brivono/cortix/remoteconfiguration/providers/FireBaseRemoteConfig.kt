/*
 * Reads feature flags and values from Firebase Remote Config. Construction sets a 15 second
 * minimum fetch interval. initialize fetches and activates values, reports the outcome to
 * RemoteConfigUpdateReceiver and then to the caller's callback. initializeFeatureList caches one
 * key's JSON text, which getFeatureStatus parses with RemoteConfigApiManager and evaluates against
 * the stored domain and organization. For that reason, those calls belong after activation.
 */
package com.brivono.cortix.remoteconfiguration.providers

import apiManager.RemoteConfigApiManager
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.get
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.brivono.cortix.remoteconfiguration.receivers.RemoteConfigUpdateReceiver
import models.fcm.BaseFeatureProvider
import models.fcm.IRemoteConfigProvider
import models.fcm.IRemoteConfigProvider.IInitializationCompleteCallback

class FireBaseRemoteConfig : IRemoteConfigProvider {
    /**
     * Domain and organization stay empty until setDomain and setOrganization are called.
     */
    private var _domain = ""
    private var org = ""
    private var featureInJson = ""
    private val remoteConfig: FirebaseRemoteConfig

    init {
        remoteConfig = Firebase.remoteConfig

        val configSettings = remoteConfigSettings {
            minimumFetchIntervalInSeconds = 15
        }
        remoteConfig.setConfigSettingsAsync(configSettings)
    }

    override fun getInt(key: String): Int {
        // Values outside the Int range are cut to their low 32 bits by toInt.
        return remoteConfig[key].asLong().toInt()
    }

    override fun getString(key: String): String {
        return remoteConfig[key].asString()
    }

    override fun initialize(initCallback: IInitializationCompleteCallback?) {
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener(
                OnCompleteListener() {
                    // If notifying listeners or the callback throws, listeners are sent FAILURE,
                    // even after a SUCCESS was already sent, and the callback may not run.
                    try {
                        if (it.isSuccessful) {
                            RemoteConfigUpdateReceiver.notifyUpdate("SUCCESS")
                        }else{
                            RemoteConfigUpdateReceiver.notifyUpdate("FAILURE")
                        }
                        it.isSuccessful?.let { it1 -> initCallback?.onInitComplete(it1) }
                    }catch (e: Exception){
                        e.printStackTrace()
                        RemoteConfigUpdateReceiver.notifyUpdate("FAILURE")
                    }
                }
            )
    }

    override fun initializeFeatureList(featureKey: String) {
        featureInJson = remoteConfig[featureKey].asString()
    }

    override fun setDomain(domain: String) {
        _domain = domain
    }

    override fun setOrganization(org: String) {
        this.org = org
    }

    /**
     * Returns false when no feature JSON was cached, the key has no model, or parsing or
     * evaluation throws.
     */
    override fun getFeatureStatus(key: String): Boolean {
        try {
            if (featureInJson.isNotEmpty()) {
                val apiManager = RemoteConfigApiManager()
                val featureModel = apiManager.getFeatureModel(key, featureInJson)
                if (featureModel != null) {
                    val featureProvider = BaseFeatureProvider()
                    return featureProvider.getStatus(_domain, org, featureModel)
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
        return false
    }
}
