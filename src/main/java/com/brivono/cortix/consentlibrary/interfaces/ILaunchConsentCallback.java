package com.brivono.cortix.consentlibrary.interfaces;

/**
 * Interface that defines the callback for launching the consent.
 */


public interface ILaunchConsentCallback {
    /**
     * called when the consent launch completes.
     *
     * @param isSuccess result reported by the view provider.
     */
    void onLaunchCompleted(boolean isSuccess);

}
