// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig and its ktx members), because
// the served client fetches only from its own servers, which cannot be reached or pointed here: it
// answers from the local file assets/remote_config.json (key -> value; a JSON object or array value is
// answered as its JSON text), and fetchAndActivate completes with success once that file is read.
package com.google.firebase.remoteconfig.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue

/** The app's remote config. */
val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.getInstance()

/** The activated value of [key] (empty string / 0 when the key is not there). */
operator fun FirebaseRemoteConfig.get(key: String): FirebaseRemoteConfigValue = getValue(key)

/** Builds settings: remoteConfigSettings { minimumFetchIntervalInSeconds = 15 }. */
fun remoteConfigSettings(init: FirebaseRemoteConfigSettings.Builder.() -> Unit): FirebaseRemoteConfigSettings =
    FirebaseRemoteConfigSettings.Builder().apply(init).build()
