/*
 * Builds the two history endpoint URLs. Both filter on insightSubFamily=EPI and differ only in the
 * days value.
 */
package com.brivono.cortix.pai.actionablehistory.util

object UrlUtil {
    fun getActionableHistory(baseUrl: String, version: String, siteUuid: String, assetUuid: String): String {
        // Parameters are inserted as given, with no encoding. The day window is fixed here.
        return "$baseUrl/$version/pai/sites/$siteUuid/assets/$assetUuid/history?days=60&insightSubFamily=EPI"
    }

    fun getActionableHistoryByDate(baseUrl: String, version: String, siteUuid: String, assetUuid: String, count: Int): String {
        return "$baseUrl/$version/pai/sites/$siteUuid/assets/$assetUuid/history?days=$count&insightSubFamily=EPI"
    }
}
