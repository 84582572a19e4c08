// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig and its ktx members), because
// the served client fetches only from its own servers, which cannot be reached or pointed here: it
// answers from the local file assets/remote_config.json (key -> value; a JSON object or array value is
// answered as its JSON text), and fetchAndActivate completes with success once that file is read.
package com.google.firebase.remoteconfig

/** One config value. */
interface FirebaseRemoteConfigValue {
    fun asString(): String

    /** The value as a long: 0 when the key is not there; IllegalArgumentException when it is not a number. */
    fun asLong(): Long
}
