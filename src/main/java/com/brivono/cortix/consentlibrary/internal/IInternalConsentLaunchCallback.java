/*
 * Callback that receives the result of launching a consent view.
 */
package com.brivono.cortix.consentlibrary.internal;

public interface IInternalConsentLaunchCallback {
    void onConsentLaunchComplete(boolean isSuccess);
}
