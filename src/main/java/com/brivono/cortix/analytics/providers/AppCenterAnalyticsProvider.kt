/*
 * Sends analytics to App Center, starting its SDK with only the Analytics service enabled.
 */
package com.brivono.cortix.analytics.providers

import android.app.Application

import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.analytics.Analytics
import com.brivono.cortix.analytics.IAnalytics

class AppCenterAnalyticsProvider : IAnalytics {

    override fun init(application: Application, key: String) {
        AppCenter.start(application, key, Analytics::class.java)
    }

    override fun trackEvent(eventKey: String, eventDetails: Map<String, String>) {
        // Events tracked before init has configured App Center are dropped silently, not sent.
        if (AppCenter.isConfigured()) {
            Analytics.trackEvent(eventKey, eventDetails)
        }
    }
}
