/*
 * Implements IAnalytics with empty bodies, so init and trackEvent have no effect.
 */
package com.brivono.cortix.analytics.providers

import android.app.Application

import com.brivono.cortix.analytics.IAnalytics

class FirebaseAnaylticsProvider : IAnalytics {

    override fun init(application: Application, key: String) {

    }

    override fun trackEvent(eventKey: String, eventDetails: Map<String, String>) {

    }
}
