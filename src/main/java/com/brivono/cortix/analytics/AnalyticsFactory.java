/*
 * Hands out one provider object per analytics type, creating it lazily on the first request and
 * returning that same object on every later call for that type.
 */
package com.brivono.cortix.analytics;

import com.brivono.cortix.analytics.providers.AppCenterAnalyticsProvider;
import com.brivono.cortix.analytics.providers.FirebaseAnaylticsProvider;

public class AnalyticsFactory {
    /**
     * Cached per type in static fields, so each instance lives as long as the class stays loaded.
     */
    private static IAnalytics appCenterAnalyticsProvider;
    private static IAnalytics firebaseAnalyticsProvider;

    /**
     * A null type throws from the switch; an enum value without a case leaves the result null.
     */
    public static IAnalytics getInstance(AnalyticsConstants.AnalyticsType type) {
        IAnalytics analyticsInstance = null;

        switch (type) {
            case ANALYTICS_TYPE_APP_CENTER:
                if (appCenterAnalyticsProvider == null) {
                    appCenterAnalyticsProvider = new AppCenterAnalyticsProvider();
                }
                analyticsInstance = appCenterAnalyticsProvider;
                break;
            case ANALYTICS_TYPE_FIREBASE:
                if (firebaseAnalyticsProvider == null) {
                    firebaseAnalyticsProvider = new FirebaseAnaylticsProvider();
                }
                analyticsInstance = firebaseAnalyticsProvider;
                break;
        }

        return analyticsInstance;
    }
}
