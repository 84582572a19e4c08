/*
 * Returns the installed app's versionName, or an empty string when the context, package info or
 * name is null.
 */
package com.brivono.cortix.commonresources.utils.utils

import android.content.Context
import android.content.pm.PackageManager

object AppUtil {
    fun getAppVersionName(context: Context?): String {
        val appVersionName = context?.packageManager?.getPackageInfo(context.packageName, PackageManager.GET_META_DATA)?.versionName
        return appVersionName ?: ""
    }
}
