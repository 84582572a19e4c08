/*
 * Builds and launches a full-screen EULA consent screen from the navigation drawer menu. The
 * companion's getHeaderMap produces the JSON and authorization headers that callers place into
 * AppSpecificDetails. launchEulaFromMenu then builds a ConsentViewProvider with the title and
 * network provider, attaches those details, registers a launch callback on EulaConsentProvider and
 * starts the consent flow. That flow uses the context carried inside the details and reports the
 * outcome through the caller's ILaunchConsentCallback.
 */
package com.brivono.cortixportfolio.navigationdrawer

import com.brivono.cortix.consentlibrary.ConsentViewProvider
import com.brivono.cortix.consentlibrary.interfaces.ILaunchConsentCallback
import com.brivono.cortix.consentlibrary.internal.IInternalConsentLaunchCallback
import com.brivono.cortix.consentlibrary.models.ActionableItem
import com.brivono.cortix.consentlibrary.models.AppSpecificDetails
import com.brivono.cortix.consentlibrary.models.enums.IConsentType
import com.brivono.cortix.consentlibrary.models.enums.IConsentViewType
import com.brivono.cortix.consentlibrary.providers.eula.EulaConsentProvider
import interfaces.network.android.INetworkProvider
import java.util.HashMap

/**
 * Helper class to manage the license agreement.
 */

class LicenseAgreementProvider {
    companion object {
        /**
         * Returns the header map to be used for service call.
         */
        fun getHeaderMap(token: String): HashMap<String, String> {
            // The token goes into Authorization exactly as given, with no scheme prefix added, so
            // callers must pass the complete header value.
            val headerMap = HashMap<String, String>()
            headerMap["Accept"] = "application/json"
            headerMap["Content-Type"] = "application/json;charset=UTF-8"
            headerMap["Authorization"] = token
            return headerMap
        }
    }

    /**
     * Fetch ViewProvider object for the license agreement.
     */
    private fun getConsentViewProvider(
        networkProvider: INetworkProvider,
    actionableItems: List<ActionableItem>?, title: String
    ): ConsentViewProvider {
        // The builder is fixed to the EULA type and the full-screen view type; only the title,
        // network provider and actionable items vary.
        val builderToConsentViewProvider = ConsentViewProvider.ConsentViewProviderBuilder(
            IConsentType.CONSENT_TYPE_EULA,
            IConsentViewType.CONSENT_VIEW_TYPE_FULL_SCREEN
        )
        builderToConsentViewProvider.set(title)
        builderToConsentViewProvider.set(networkProvider)
        // launchEulaFromMenu passes null here, so the menu launch sets no actionable items.
        builderToConsentViewProvider.set(actionableItems)
        return builderToConsentViewProvider.build()
    }

    /**
     * Launch the license agreement from the navigation drawer menu.
     */
    fun launchEulaFromMenu(
        appSpecificDetails: AppSpecificDetails,
        title: String,
        networkProvider: INetworkProvider,
        iLaunchConsentCallback: ILaunchConsentCallback
    ) {
            val consentViewProvider =  getConsentViewProvider(networkProvider,null,title)
            // The details must be attached before launchConsentWithMenu, since they carry the base
            // URL, headers and context used for the launch.
            consentViewProvider.setAppSpecificDetails(appSpecificDetails)
            EulaConsentProvider.setLaunchCallback(object : IInternalConsentLaunchCallback {
                override fun onConsentLaunchComplete(shouldLaunchConsent: Boolean) {
                  object : IInternalConsentLaunchCallback{
                      override fun onConsentLaunchComplete(shouldLaunchConsent: Boolean) {
                      }

                  }
                }
            })
            // The context comes from appSpecificDetails, so the Context passed when building the
            // details is the one the consent screen starts from.
            consentViewProvider.launchConsentWithMenu(appSpecificDetails.context, iLaunchConsentCallback)
    }
}
