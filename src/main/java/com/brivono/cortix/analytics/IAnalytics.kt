package com.brivono.cortix.analytics

import android.app.Application

/**
 * used to set analytics providers and track the events
 *
 */
interface IAnalytics {

    /**
     * initialises the analytics provider with the given key
     */
    fun init(application: Application, key: String)

    /**
     * used to track the custom events from application
     */
    fun trackEvent(eventKey: String, eventDetails: Map<String, String>)
}
