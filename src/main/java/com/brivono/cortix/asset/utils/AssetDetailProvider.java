/*
 * Holds the host's network, storage, navigation and auth providers, plus the request and asset
 * details, in static fields so other code in the module can reach them through static getters
 * without holding the instance. The constructor overwrites every one of these statics except the
 * remote config provider, then registers the chart runtime license. getAssetFragment builds an
 * AssetFragment from the stored details. Because the fields are static, the most recently
 * constructed instance wins. Every getter returns null until a constructor has run, and
 * getConfigProvider stays null until setRemoteConfigProvider is called.
 */
package com.brivono.cortix.asset.utils;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.ixvevio.charting.visuals.IxveVioSurface;
import com.brivono.cortix.asset.activities.AssetFragment;
import com.brivono.cortix.asset.models.AssetInfoDetails;
import com.brivono.cortix.pai.INavigationListener;

import interfaces.authentication.android.IAuthProvider;
import interfaces.network.android.INetworkProvider;
import interfaces.storage.android.IStorageProvider;

import models.fcm.IRemoteConfigProvider;

public class AssetDetailProvider implements IAssetProvider {
    static AssetInfoDetails assetInfoDetails;
    static AssetRequestSpecificDetails appSpecificDetails;
    static IStorageProvider mStrorageProvider;
    static INetworkProvider iNetworkProvider;
    static INavigationListener iNavigationListener;
    private static IRemoteConfigProvider iRemoteConfigProvider;
    private static IAuthProvider iAuthProvider;


    public AssetDetailProvider(INetworkProvider inetworkProvider, IStorageProvider strorageProvider,
                               AssetRequestSpecificDetails appSpecificDetails, AssetInfoDetails assetInfoDetails,
                               INavigationListener iNavigationListener, IAuthProvider iAuthProvider ){
        this.iNetworkProvider = inetworkProvider;
        this.mStrorageProvider = strorageProvider;
        this.appSpecificDetails = appSpecificDetails;
        this.assetInfoDetails = assetInfoDetails;
        this.iNavigationListener = iNavigationListener;
        this.iAuthProvider = iAuthProvider;
        // Runs before any fragment is built, so the chart license is registered before a
        // IxveVioSurface can be created.
        initialize("");
    }


    public Fragment getAssetFragment(Context context, String assetId, String assetSymbol, String assetType,
                                     String assetName, String assetImageId, IAssetResponseCallback iAssetResponseCallback) {
        // The asset and request details come from the statics set in the constructor, so the
        // fragment gets whatever the latest instance stored.
        return AssetFragment.newInstance(assetId, assetSymbol, assetType, assetName, assetInfoDetails, assetImageId, appSpecificDetails);
    }

    public void initialize(String APIKey) {

        // Any exception from license registration is caught and logged, so the constructor still
        // completes and the provider stays usable.
        try {
            IxveVioSurface.setRuntimeLicenseKey("<LicenseContract>\n" +
                    "  <Customer>Example Customer Ltd</Customer>\n" +
                    "  <OrderId>ORDER_ID_PLACEHOLDER</OrderId>\n" +
                    "  <LicenseCount>2</LicenseCount>\n" +
                    "  <IsTrialLicense>false</IsTrialLicense>\n" +
                    "  <SupportExpires>06/25/2020 00:00:00</SupportExpires>\n" +
                    "  <ProductCode>SC-IOS-ANDROID-2D-ENTERPRISE-SRC</ProductCode>\n" +
                    "  <KeyCode>LICENSE_KEY_PLACEHOLDER</KeyCode>\n" +
                    "</LicenseContract>\n");
        } catch (Exception e) {
            Log.e("IxveVio", "Error when setting the license", e);
        }
    }

    public static INetworkProvider getNetworkProvider() {
        return iNetworkProvider;
    }

    public static IStorageProvider getStorageProvider() {
        return mStrorageProvider;
    }

    public static AssetRequestSpecificDetails getAppSpecificDetails() {
        return appSpecificDetails;
    }

    public static INavigationListener getINavigationListener() {
        return iNavigationListener;
    }

    public static AssetInfoDetails getAssetInfoDetails() {
        return assetInfoDetails;
    }

    /**
     * Although called on an instance, this writes the static field, so every caller of
     * getConfigProvider sees the value afterwards.
     */
    public void setRemoteConfigProvider(IRemoteConfigProvider iRemoteConfigProvider) {
        this.iRemoteConfigProvider = iRemoteConfigProvider;
    }

    public static IRemoteConfigProvider getConfigProvider() {
        return iRemoteConfigProvider;
    }

    public static IAuthProvider getIAuthProvider() {
        return iAuthProvider;
    }
}
