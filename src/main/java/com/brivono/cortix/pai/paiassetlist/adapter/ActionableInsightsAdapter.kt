/*
 * Exposes ViewProviderAdapter under its own type, passing the manager straight through and adding
 * no behavior.
 */
package com.brivono.cortix.pai.paiassetlist.adapter

import com.brivono.cortix.commonresources.ui.providers.AbstractViewProviderManager
import com.brivono.cortix.commonresources.ui.providers.ViewProviderAdapter

class ActionableInsightsAdapter(viewProviderManager: AbstractViewProviderManager) : ViewProviderAdapter(
    viewProviderManager
)
