/*
 * Decides whether a named screen may take screenshots by parsing a remote config string into a
 * list of enabled screen names and checking membership; any exception yields false.
 */
package com.brivono.cortix.commonresources.utils.utils

import apiManager.FcmParser
import com.brivono.cortix.commonresources.apiconfig.ApiConfigurationProvider
import models.fcm.IRemoteConfigProvider

object FcmUtil {

    fun isScreenshotEnabledForScreen(screenName: String, remoteConfigProvider: IRemoteConfigProvider?) : Boolean{
        try {
            // A null provider or a null value becomes an empty string, which still goes through
            // the parser.
            val enableScreenshotScreens = remoteConfigProvider
                ?.getString(ApiConfigurationProvider.apiVersions.enableScreenshotScreens) ?: ""

            return FcmParser().parseScreensNamesModel(enableScreenshotScreens).enabledScreenNames.contains(screenName)

        }catch (e : Exception){
            // default to false when the config can't be parsed
            return false
        }
    }
}
