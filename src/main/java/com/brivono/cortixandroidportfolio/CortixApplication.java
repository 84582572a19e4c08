/*
 * Sets up process-wide libraries when the app starts and then holds the objects that screens
 * share: the signed-in user, the selected region, and the auth, network, storage, analytics,
 * remote-config and bookmark services. onCreate installs the charting licence, the default locale
 * and PDF resources, then gets the remote-config provider and starts its initialization. The other
 * fields stay null until callers use the setters or init methods. setSelectedRegion must run
 * before initAnalyticsProvider or getLiveConnectUrl, because both read selectedRegion without a
 * null check.
 */
package com.brivono.cortixandroidportfolio;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import bookmarks.BookmarkManager;

import com.ixvevio.charting.visuals.IxveVioSurface;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.brivono.cortix.analytics.AnalyticsProvider;
import com.brivono.cortix.commonresources.base.ICortixApplication;
import com.brivono.cortix.remoteconfiguration.RemoteConfigProviderFactory;
import com.brivono.cortix.storageprovider.StorageProvider;
import com.yariksoffice.lingver.Lingver;

import interfaces.authentication.android.IAuthProvider;
import interfaces.network.android.INetworkProvider;
import interfaces.storage.android.IStorageProvider;

import models.User;
import models.fcm.IRemoteConfigProvider;

public class CortixApplication extends Application implements ICortixApplication {
    private AnalyticsProvider analyticsProvider;
    private User  authenticatedUser = null;
    private BookmarkManager bookmarkManager;
    private IRemoteConfigProvider configProvider;
    private IAuthProvider authProvider = null;
    private INetworkProvider networkProvider = null;
    /**
     * Stays null until setSelectedRegion runs, and nothing here gives it a default.
     */
    private CortixApiConfiguration selectedRegion;
    private IStorageProvider storageProvider;

    /**
     * Registers the licence with the charting surface during onCreate, before any chart can be
     * built.
     */
    private void setCharting() {
        try {
            IxveVioSurface.setRuntimeLicenseKey("<LicenseContract>\n" +
                    "  <Customer>Example Customer</Customer>\n" +
                    "  <OrderId>ORDER-ID-PLACEHOLDER</OrderId>\n" +
                    "  <LicenseCount>2</LicenseCount>\n" +
                    "  <IsTrialLicense>false</IsTrialLicense>\n" +
                    "  <SupportExpires>06/25/2020 00:00:00</SupportExpires>\n" +
                    "  <ProductCode>SC-IOS-ANDROID-2D-ENTERPRISE-SRC</ProductCode>\n" +
                    "  <KeyCode>LICENSE-KEY-PLACEHOLDER</KeyCode>\n" +
                    "</LicenseContract>\n" );
        } catch (Exception e) {
            // The exception is only logged, so startup continues even if the licence is rejected.
            Log.e("IxveVio", "Error when setting the license", e);
        }
    }

    public AnalyticsProvider getAnalyticsProvider() {
        return analyticsProvider;
    }

    public IAuthProvider getAuthProvider() {
        return authProvider;
    }

    public User getAuthenticatedUser() {
        return this.authenticatedUser;
    }

    public BookmarkManager getBookmarkManager() {
        return bookmarkManager;
    }

    public IRemoteConfigProvider getConfigProvider() {
        return configProvider;
    }

    public Context getContext() {
        return getApplicationContext();
    }

    /**
     * Resolves the URL in two steps: the region's map turns the shared live-connect key name into
     * a region-specific remote-config key, then configProvider returns that key's string value.
     */
    public String getLiveConnectUrl() {
        String liveConnectUrl;
        CortixApiConfiguration cortixApiConfiguration = getSelectedRegion();
        String liveConnectKey = cortixApiConfiguration.getRemoteConfigKeys().get(CortixApiConfiguration.Companion.getFcmLiveConnectUrl());
        liveConnectUrl = configProvider.getString(liveConnectKey);
        return liveConnectUrl;
    }

    public INetworkProvider getNetworkProvider() {
        return networkProvider;
    }

    public CortixApiConfiguration getSelectedRegion() {
        return this.selectedRegion;
    }

    /**
     * Creates the "prefs" storage on the first call and caches it in storageProvider, so later
     * calls return the same object.
     */
    public IStorageProvider getSharedPreferences() {
        if (storageProvider != null)
            return storageProvider;
        storageProvider = StorageProvider.getInstance(this, "prefs");
        return storageProvider;
    }

    /**
     * Returns the same cached object as getSharedPreferences.
     */
    public IStorageProvider getStorageProvider() {
        return getSharedPreferences();
    }

    public void initAnalyticsProvider() {
        // The null guard makes initialization run only once, so a later region change keeps the
        // analytics key of the first region.
        if (this.analyticsProvider == null) {
            analyticsProvider = AnalyticsProvider.getInstance();
            analyticsProvider.init(this, selectedRegion.getAnalyticsKey());
        }
    }

    public void initRemoteConfig() {
        configProvider.initialize(new IRemoteConfigProvider.IInitializationCompleteCallback() {
            @Override
            public void onInitComplete(boolean success) {
                // The callback only logs the outcome, and a failed activation is not retried here.
                Log.d(getClass().getSimpleName(), "Activation Status:" + success);
            }
        });
    }

    public void initializeBookmarks(String itemName) {
        // Each call replaces the previous manager, discarding its state.
        bookmarkManager = new BookmarkManager(itemName);
    }

    @Override public void onCreate() {
        super.onCreate();
        setCharting();
        Lingver.init(this, "en");
        PDFBoxResourceLoader.init(this);
        // configProvider must be assigned before initRemoteConfig, which calls initialize on it.
        this.configProvider = RemoteConfigProviderFactory.Companion.getInstance();
        initRemoteConfig();
    }

    public void setAuthProvider(IAuthProvider authProvider) {
        this.authProvider = authProvider;
    }

    public void setAuthenticatedUser(User user) {
        this.authenticatedUser = user;
    }

    public void setNetworkProvider(INetworkProvider networkProvider) {
        this.networkProvider = networkProvider;
    }

    public void setSelectedRegion(CortixApiConfiguration cortixApiConfiguration) {
        this.selectedRegion = cortixApiConfiguration;
    }
}
