/*
 * Hands a ViewProviderManager to ViewProviderAdapter without adding any behaviour of its own.
 */
package com.brivono.cortix.sitedetails.adapter

import com.brivono.cortix.commonresources.ui.providers.ViewProviderAdapter
import com.brivono.cortix.sitedetails.providermanager.ViewProviderManager

class SingleSiteAdapter(viewProviderManager: ViewProviderManager):ViewProviderAdapter(viewProviderManager) {

}
