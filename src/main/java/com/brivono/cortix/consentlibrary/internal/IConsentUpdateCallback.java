/*
 * Callback for a consent update that reports either success or an Error.
 */
package com.brivono.cortix.consentlibrary.internal;

public interface IConsentUpdateCallback {

    void onError(Error error);

    void onSuccess();
}
