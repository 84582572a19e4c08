/*
 * Builds tile API URLs by plain concatenation and reads the user's unit preference.
 */
package com.brivono.cortix.asset.utils;

import interfaces.storage.android.IStorageProvider;

public class Utils {

    /**
     * No separators are added, so baseUrl must end with a slash and version must have none at
     * either end: "base/" + "v1" gives "base/v1/tile/getTile".
     */
    public static String formatUrlForGetTileApi(String baseUrl, String version) {
        return baseUrl + version + "/tile/getTile";
    }

    public static String formatUrlForGetTilesApi(String baseUrl, String version) {
        return baseUrl + version + "/tile/getTiles";
    }

    public static String formatUrlForGetIndicatorTemplateApi(String baseUrl, String version) {
        return baseUrl + version + "/tile/getTemplate/Indicators";
    }

    public static String formatUrlForGetPICardsTemplateApi(String baseUrl, String version) {
        return baseUrl + version + "/tile/getTemplate/piCards";
    }

    public static String formatUrlForGetHistoryHourTemplate(String baseUrl, String version) {
        return baseUrl + version + "/tile/getTemplate/HistryHour";
    }

    public static String formatUrlForGetHistoryDayTemplate(String baseUrl, String version) {
        return baseUrl + version + "/tile/getTemplate/HistryDay";
    }

    /**
     * A null provider and a missing stored key both give "unit2".
     */
    public static String getUserPreferredUnitType(IStorageProvider strorageProvider) {
        if (strorageProvider != null) {
            return strorageProvider.getString("prefs_key_user_preffered_unit", "unit2");
        } else {
            return "unit2";
        }
    }

}
