/*
 * Lists the analytics backends that the factory can be asked for.
 */
package com.brivono.cortix.analytics

object AnalyticsConstants {
    enum class AnalyticsType {
        ANALYTICS_TYPE_APP_CENTER,
        ANALYTICS_TYPE_FIREBASE,
    }

}
