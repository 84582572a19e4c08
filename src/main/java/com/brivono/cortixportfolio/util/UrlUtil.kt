/*
 * Builds tile endpoints by plain concatenation: "base/" plus "v2" gives "base/v2/tile/getTile".
 */
package com.brivono.cortixportfolio.util

object UrlUtil {
    fun generateUrlForServiceBundle(baseUrl: String, version: String): String {
        return baseUrl + version + "/tile/getTile"
    }

    fun generateUrlForServiceBundleTemplate(baseUrl: String, version: String): String {
        return baseUrl + version + "/tile/getTemplate/LandingPage"
    }
}
