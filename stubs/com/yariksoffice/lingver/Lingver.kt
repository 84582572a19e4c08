// Stand-in for Lingver (com.yariksoffice.lingver), because no registry serves it: it keeps the app's
// chosen language in shared preferences and really sets it as the locale of the default Locale, the
// application's resources, the context given and every activity created afterwards.
package com.yariksoffice.lingver

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import java.util.Locale

class Lingver private constructor(private val preferences: SharedPreferences, private val defaultLanguage: String) {

    /** Makes [language] (e.g. "en", "es", "zh") the app's locale, now and at the next start. */
    fun setLocale(context: Context, language: String) {
        preferences.edit().putString(KEY_LANGUAGE, language).apply()
        applyLocale(context, Locale(language))
    }

    private fun storedLocale(): Locale = Locale(preferences.getString(KEY_LANGUAGE, null) ?: defaultLanguage)

    private fun applyLocale(context: Context, locale: Locale) {
        Locale.setDefault(locale)
        update(context, locale)
        if (context.applicationContext !== context) update(context.applicationContext, locale)
    }

    @Suppress("DEPRECATION")
    private fun update(context: Context, locale: Locale) {
        val resources = context.resources
        val configuration = resources.configuration
        if (configuration.locales.get(0) == locale) return
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    companion object {
        private const val PREFERENCES = "lingver_preferences"
        private const val KEY_LANGUAGE = "language"
        private var instance: Lingver? = null

        /** Sets the stored language (or [defaultLanguage] when none is stored) for the app and its activities. */
        @JvmStatic
        fun init(application: Application, defaultLanguage: String): Lingver {
            val lingver = Lingver(application.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE), defaultLanguage)
            instance = lingver
            lingver.applyLocale(application, lingver.storedLocale())
            application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = lingver.update(activity, lingver.storedLocale())
                override fun onActivityStarted(activity: Activity) {}
                override fun onActivityResumed(activity: Activity) {}
                override fun onActivityPaused(activity: Activity) {}
                override fun onActivityStopped(activity: Activity) {}
                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
                override fun onActivityDestroyed(activity: Activity) {}
            })
            return lingver
        }

        /** The instance made by init; throws IllegalStateException before init. */
        @JvmStatic
        fun getInstance(): Lingver = instance ?: throw IllegalStateException("Lingver is not initialized: call Lingver.init first")
    }
}
