/*
 * Adapter that takes all its rows from the given provider manager through ViewProviderAdapter and
 * adds nothing of its own.
 */
package com.brivono.cortix.sitelistmodule.adapter

import com.brivono.cortix.commonresources.ui.providers.AbstractViewProviderManager
import com.brivono.cortix.commonresources.ui.providers.ViewProviderAdapter

class SitesAdapter(viewProviderManager: AbstractViewProviderManager) :
  ViewProviderAdapter(viewProviderManager)
