/*
 * Callback that reports whether the consent version has changed.
 */
package com.brivono.cortix.consentlibrary.internal;

public interface IInternalConsentVersionChangeCallback {
    void onConsentVersionChanged(boolean isChanged);
}
