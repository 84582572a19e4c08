/*
 * Hands out the view provider for a consent type. It lazily creates one shared EulaConsentProvider
 * on the first EULA request and returns that same static instance afterwards, so state set on it
 * persists across callers.
 */
package com.brivono.cortix.consentlibrary.providers.factory;

import com.brivono.cortix.consentlibrary.internal.IViewProvider;
import com.brivono.cortix.consentlibrary.models.enums.IConsentType;
import com.brivono.cortix.consentlibrary.providers.eula.EulaConsentProvider;

public class ConsentViewFactory {
    private static IViewProvider viewProvider;
    private static IViewProvider eulaConsentProvider;

    /**
     * @return The view provider for the given consent type.
     */
    public static IViewProvider getViewProvider(IConsentType consentType) {
        // A null consentType throws NullPointerException from the enum switch.
        switch (consentType) {
            case CONSENT_TYPE_EULA:
                if (eulaConsentProvider == null)
                    eulaConsentProvider = new EulaConsentProvider();
                return eulaConsentProvider;
            case CONSENT_TYPE_Others:
                return viewProvider;
            default:
                return null;
        }
    }
}
