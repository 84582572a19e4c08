/*
 * Thin facade that passes PAI requests unchanged to an IndividualPaiProvider delegate: one builds
 * the asset fragment, the other checks availability and answers through a callback.
 */
package com.brivono.cortix.pai.paiasset.viewprovider;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.brivono.cortix.commonresources.base.model.ApiConfig;

import interfaces.network.android.INetworkProvider;
import interfaces.storage.android.IStorageProvider;

import models.fcm.IRemoteConfigProvider;

public class PaiProvider implements IPaiProvider {
    /**
     * Static, so the delegate is shared across every PaiProvider instance, and each constructor
     * call replaces it for all of them.
     */
    private static IndividualPaiProvider paiProvider;

    public PaiProvider() {
        paiProvider = new IndividualPaiProvider();
    }

    public Fragment getAssetPaiFragment(boolean isEnabled) {
        return paiProvider.getAssetPaiFragment(isEnabled);
    }

    /**
     * All seven arguments are forwarded as given; the availability outcome arrives through
     * callback rather than a return value.
     */
    public void getPai(IndividualPaiInfoDetails individualPaiInfoDetails, ApiConfig apiConfig, INetworkProvider networkProvider, IStorageProvider storageProvider, IPAIAvailabilityResponseCallback callback, Context context, IRemoteConfigProvider remoteConfigProvider) {
        paiProvider.getPai(individualPaiInfoDetails, apiConfig, networkProvider, storageProvider, callback, context,remoteConfigProvider);

    }
}
