/*
 * Contract for a consent view provider: initialize it with view parameters, give it the app
 * details, then launch a consent from a menu with a completion callback, or from outside with an
 * activity and a Consent.
 */
package com.brivono.cortix.consentlibrary.internal;

import android.app.Activity;
import android.content.Context;

import com.brivono.cortix.consentlibrary.models.AppSpecificDetails;
import com.brivono.cortix.consentlibrary.models.Consent;
import com.brivono.cortix.consentlibrary.models.ConsentViewParameters;

public interface IViewProvider {
    void initialize(ConsentViewParameters parameters);

    void launchConsentFromMenu(Context context, IInternalConsentLaunchCallback callback);

    void launchExternalConsent(Activity activity, Consent consent);

    void setAppSpecificDetails(AppSpecificDetails appSpecificDetails);
}
