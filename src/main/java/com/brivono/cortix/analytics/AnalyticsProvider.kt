/*
 * Process-wide analytics entry point: one lazily created instance that passes init and trackEvent
 * calls unchanged to a single backend.
 */
package com.brivono.cortix.analytics

import android.app.Application

class AnalyticsProvider private constructor() : IAnalytics {

    /**
     * Fixed when the single instance is built, so every call goes to the App Center type.
     */
    private val analyticsProvider: IAnalytics =
        AnalyticsFactory.getInstance(AnalyticsConstants.AnalyticsType.ANALYTICS_TYPE_APP_CENTER)

    companion object {
        private var mInstance: AnalyticsProvider? = null

        @JvmStatic
        val instance: AnalyticsProvider
            get() {
                if (mInstance == null) {
                    mInstance = AnalyticsProvider()
                }
                return mInstance!!
            }
    }

    override fun init(application: Application, key: String) {
        analyticsProvider.init(application, key)
    }

    override fun trackEvent(eventKey: String, eventDetails: Map<String, String>) {
        analyticsProvider.trackEvent(eventKey, eventDetails)
    }
}
