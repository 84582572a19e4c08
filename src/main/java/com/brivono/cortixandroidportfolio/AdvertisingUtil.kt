/*
 * Chooses the advertising video source from a remote config flag.
 */
package com.brivono.cortixandroidportfolio

import android.content.Context
import com.brivono.cortix.R
import models.fcm.FcmFeatureNames
import models.fcm.IRemoteConfigProvider

internal object AdvertisingUtil {

    fun getVideoSource(configProvider: IRemoteConfigProvider, context: Context):String?{
        // A missing value falls back to an empty string rather than null.
        val advertisingSource: String = configProvider?.getString("ADVERTISING_SOURCE")?: ""
        return when {

            // Local mode plays the bundled raw video through an android.resource URI built from
            // this app's package name and resource id.
            advertisingSource == FcmFeatureNames.AdvertisementSource.ENABLE_LOCAL.toString() -> {
                "android.resource://" + context.packageName + "/" +
                        R.raw.cantelope_video
            }
            advertisingSource == FcmFeatureNames.AdvertisementSource.ENABLE_REMOTE.toString() -> {
                // Remote mode returns the configured URL as is, which may itself be null.
                configProvider.getString("ADVERTISING_URL")
            }
            else -> {
                // Any other flag value means no video.
                null
            }
        }
    }
}
