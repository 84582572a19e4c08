/*
 * Opens the license agreement screen from the navigation drawer. It packs the caller's base URL,
 * token headers, language and version strings into AppSpecificDetails and hands them to a new
 * LicenseAgreementProvider.
 */
package com.brivono.cortixportfolio.navigationdrawer

import android.content.Context
import com.brivono.cortix.consentlibrary.interfaces.ILaunchConsentCallback
import com.brivono.cortix.consentlibrary.models.AppSpecificDetails
import com.brivono.cortixportfolio.R
import interfaces.network.android.INetworkProvider

/**
 * Helper class to launch the navigations.
 */
object NavigationHelper {
    fun navigateToLicenseAgreement(context: Context, baseUrl: String, token: String, userLanguage: String, metadataApiVersion: String, userConsentVersion: String, networkProvider: INetworkProvider) {
        val appSpecificDetails = AppSpecificDetails(baseUrl, LicenseAgreementProvider.getHeaderMap(token),null,userLanguage,context,metadataApiVersion,userConsentVersion)
        // The title comes from the license_agreement string resource. The completion callback does
        // nothing with its success flag.
        LicenseAgreementProvider().launchEulaFromMenu(appSpecificDetails, context.getString(R.string.license_agreement),networkProvider,object :
            ILaunchConsentCallback {
            override fun onLaunchCompleted(success: Boolean) {
            }
        })
    }
}
