/*
 * Contract for building the site list screen as a Fragment.
 */
package com.brivono.cortix.sitelistmodule.providers;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.brivono.cortix.analytics.AnalyticsProvider;
import com.brivono.cortix.sitelistmodule.model.SiteRequestDetails;
import com.brivono.cortix.sitelistmodule.repository.sitelistinfo.SiteListInfoDetails;

import interfaces.authentication.android.IAuthProvider;
import interfaces.network.android.INetworkProvider;

public interface ISiteListProvider {
    /**
     * The caller supplies every dependency: request details, network access, the cold and hot
     * storage endpoints, the widget id, and the analytics and auth providers.
     */
    Fragment getSiteListFragment(Context context, SiteListInfoDetails siteListInfoDetails, SiteRequestDetails siteRequestDetails, INetworkProvider networkProvider, String coldStorageEndpoint, String hotStorageEndpoint, String siteListWidgetID, AnalyticsProvider analyticsProvider, IAuthProvider authProvider);
}
