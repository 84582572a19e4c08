/*
 * Builds the tile endpoint by concatenating base URL, version and fixed path.
 */
package com.brivono.cortix.sitelistmodule.utils

internal object  UrlUtil {
    fun getUrlForSiteList(baseUrl:String,version:String) : String{
        return baseUrl + version + "/tile/getTile"
    }
}
