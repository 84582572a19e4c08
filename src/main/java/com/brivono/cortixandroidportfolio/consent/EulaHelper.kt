/*
 * Builds what is needed to show an end-user license agreement: a full-screen EULA consent view
 * provider configured through the consent library's builder with a title, network provider and
 * actionable items, plus a request header map declaring JSON accept and content types and carrying
 * the caller's token.
 */
package com.brivono.cortixandroidportfolio.consent

import com.brivono.cortix.consentlibrary.ConsentViewProvider
import com.brivono.cortix.consentlibrary.models.ActionableItem
import com.brivono.cortix.consentlibrary.models.enums.IConsentType
import com.brivono.cortix.consentlibrary.models.enums.IConsentViewType
import interfaces.network.android.INetworkProvider
import java.util.HashMap

object EulaHelper {

    fun getConsentViewProvider(iNetworkProvider: INetworkProvider, actionableItems: List<ActionableItem>?, title:String): ConsentViewProvider {
        return ConsentViewProvider.ConsentViewProviderBuilder(IConsentType.CONSENT_TYPE_EULA,
            IConsentViewType.CONSENT_VIEW_TYPE_FULL_SCREEN)
            .set(title)
            .set(iNetworkProvider)
            .set(actionableItems)
            .build()
    }

    fun getHeaderMap(token: String): HashMap<String, String> {
        return hashMapOf<String, String>().also {
            it["Accept"] = "application/json"
            it["Content-Type"] = "application/json;charset=UTF-8"
            // The token is stored exactly as passed, with no scheme prefix added, so callers must
            // supply the whole header value.
            it["Authorization"] = token
        }
    }
}
