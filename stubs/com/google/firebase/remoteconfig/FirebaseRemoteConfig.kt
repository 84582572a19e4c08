// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig and its ktx members), because
// the served client fetches only from its own servers, which cannot be reached or pointed here: it
// answers from the local file assets/remote_config.json (key -> value; a JSON object or array value is
// answered as its JSON text), and fetchAndActivate completes with success once that file is read.
// A test may put values over the file's in FirebaseRemoteConfig.overrides (as a console edit would).
package com.google.firebase.remoteconfig

import android.app.Application
import android.os.Handler
import android.os.Looper
import com.brivono.cortix.localsetting.LocalSetting
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import org.json.JSONObject

/**
 * The app's remote config. fetchAndActivate reads assets/remote_config.json on the main thread and
 * activates its values; until then every key answers its default (empty string, 0). URL values are
 * moved onto the cortix.baseUrl setting when it is given (LocalSetting.pointUrl).
 */
class FirebaseRemoteConfig private constructor() {

    private var settings: FirebaseRemoteConfigSettings? = null
    private var activated: Map<String, String> = emptyMap()

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return MainThreadTask<Void?>().also { it.complete(true, null) }
    }

    fun fetchAndActivate(): Task<Boolean> {
        val task = MainThreadTask<Boolean>()
        Handler(Looper.getMainLooper()).post {
            val values = try {
                readConfigFile()
            } catch (e: Exception) {
                null
            }
            if (values != null) activated = values
            task.complete(values != null, values != null)
        }
        return task
    }

    fun getValue(key: String): FirebaseRemoteConfigValue = Value(activated[key])

    private fun readConfigFile(): Map<String, String> {
        val application = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application
        val json = JSONObject(application.assets.open(CONFIG_FILE).bufferedReader().use { it.readText() })
        return json.keys().asSequence().associateWith { json.get(it).toString() } + overrides
    }

    private class Value(private val raw: String?) : FirebaseRemoteConfigValue {
        override fun asString(): String {
            val value = raw ?: return ""
            return if (value.startsWith("http://") || value.startsWith("https://")) LocalSetting.pointUrl(value) else value
        }

        override fun asLong(): Long {
            val value = raw?.trim() ?: return 0L
            return value.toLongOrNull() ?: throw IllegalArgumentException("[Value: $value] cannot be converted to a long.")
        }
    }

    /** A task completed by this stand-in; listeners run on the main thread. */
    private class MainThreadTask<T> : Task<T>() {
        private var complete = false
        private var successful = false
        private var result: T? = null
        private val listeners = mutableListOf<OnCompleteListener<T>>()

        fun complete(successful: Boolean, result: T?) {
            this.successful = successful
            this.result = result
            complete = true
            listeners.forEach { post(it) }
            listeners.clear()
        }

        override fun isSuccessful(): Boolean = successful

        @Suppress("UNCHECKED_CAST")
        override fun getResult(): T = result as T

        override fun addOnCompleteListener(listener: OnCompleteListener<T>): Task<T> {
            if (complete) post(listener) else listeners.add(listener)
            return this
        }

        private fun post(listener: OnCompleteListener<T>) {
            Handler(Looper.getMainLooper()).post { listener.onComplete(this) }
        }
    }

    companion object {
        const val CONFIG_FILE = "remote_config.json"

        /** Values that replace the file's on the next fetchAndActivate (key -> value as text). */
        @JvmField
        val overrides: MutableMap<String, String> = java.util.concurrent.ConcurrentHashMap()

        private val sharedInstance by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = sharedInstance
    }
}
