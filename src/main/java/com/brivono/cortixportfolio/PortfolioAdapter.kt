/*
 * Binds portfolio list items to view providers by passing the given manager straight to
 * ViewProviderAdapter, with no behaviour of its own.
 */
package com.brivono.cortixportfolio

import com.brivono.cortix.commonresources.ui.providers.AbstractViewProviderManager
import com.brivono.cortix.commonresources.ui.providers.ViewProviderAdapter

class PortfolioAdapter(viewProviderManager: AbstractViewProviderManager) :
    ViewProviderAdapter(viewProviderManager)
