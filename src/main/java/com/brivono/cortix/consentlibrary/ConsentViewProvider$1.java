/*
 * Consent version-change callback whose only handler ignores the flag and does nothing.
 */
package com.brivono.cortix.consentlibrary;

import com.brivono.cortix.consentlibrary.internal.IInternalConsentVersionChangeCallback;

class ConsentViewProvider$1 implements IInternalConsentVersionChangeCallback {

    public void onConsentVersionChanged(boolean isChanged) {
    }
}
