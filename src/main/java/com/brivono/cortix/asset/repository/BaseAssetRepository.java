/*
 * Gives repositories a Context and a connectivity check that reports true when either the mobile
 * or the Wi-Fi network is in the CONNECTED state.
 */
package com.brivono.cortix.asset.repository;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class BaseAssetRepository {

    Context context;

    public BaseAssetRepository(Context context) {
        this.context = context;
    }

    protected boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.
                getSystemService(Context.CONNECTIVITY_SERVICE);

        // A network type the device lacks (e.g. mobile on a Wi-Fi-only tablet) yields null
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(0);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(1);
        // Connecting, suspended or disconnected states all count as unavailable; only
        // NetworkInfo.State.CONNECTED on at least one of the two networks returns true.
        return (mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) ||
                (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED);
    }
}
