/*
 * Reports whether the device has an active network on a recognized transport, using the
 * capabilities API on Android M and later and the older network-info API below that.
 */
package com.brivono.cortix.commonresources.utils.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

object NetworkUtil {

    fun isNetworkAvailable(context: Context): Boolean {
        // A null ConnectivityManager is handled in both branches and reports no network.
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> when {
                connectivityManager == null -> false
                else -> {
                    val activeNetwork = connectivityManager.activeNetwork
                    // With no active network the capabilities come back null, which maps to false.
                    val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
                    when {
                        networkCapabilities == null -> false
                        // On M and later only Wi-Fi, cellular and Ethernet count; any other
                        // transport, such as Bluetooth alone, returns false.
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                        else -> false
                    }
                }
            }
            else -> when {
                connectivityManager == null -> false
                else -> {
                    // Below M only Wi-Fi and mobile types count, so Ethernet is not reported as
                    // connected here, unlike the branch above.
                    val activeNetworkInfo = connectivityManager.activeNetworkInfo
                    when {
                        activeNetworkInfo == null -> false
                        activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI -> true
                        activeNetworkInfo.type == ConnectivityManager.TYPE_MOBILE -> true
                        else -> false
                    }
                }
            }
        }
    }
}
