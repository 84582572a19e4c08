/*
 * Public contract for showing a consent from outside, given an activity and a Consent.
 */
package com.brivono.cortix.consentlibrary.interfaces;

import android.app.Activity;

import com.brivono.cortix.consentlibrary.models.Consent;

public interface IConsentViewProvider {
    void launchExternalConsent(Activity activity, Consent consent);
}
