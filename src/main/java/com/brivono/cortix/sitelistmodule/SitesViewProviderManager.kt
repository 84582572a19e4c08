/*
 * Keeps a single site-list provider in slot 0 of the inherited provider list and passes filter,
 * reset and sort requests on to it. init must run first: it creates the provider, stores it,
 * attaches the load observer and calls loadData. The other methods cast slot 0 and rely on that
 * provider being there.
 */
package com.brivono.cortix.sitelistmodule

import android.content.Context

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView

import com.brivono.cortix.commonresources.ui.providers.AbstractViewProviderManager
import com.brivono.cortix.sitelistmodule.filter.SiteListFilterModel

import models.AssetCategory

class SitesViewProviderManager(
  private val recyclerView: RecyclerView,
  private val searchView: SearchView,
  private val observer: SiteListViewProvider.SiteListLoadObserver,
  private val siteSelectedListener: SiteListViewProvider.SiteSelectedListener
) : AbstractViewProviderManager() {
  companion object {
    private const val PROVIDER_SITE_LIST = 0
  }

  fun applyFilter(selectedSiteFilter: List<SiteListFilterModel>) {
    (viewProvidersList[PROVIDER_SITE_LIST] as SiteListViewProvider).applyFilter(
      selectedSiteFilter = selectedSiteFilter
    )
  }

  override fun init(context: Context) {
    val siteListViewProvider = SiteListViewProvider(
      recyclerView = recyclerView,
      startPosition = PROVIDER_SITE_LIST,
      searchView = searchView,
      siteSelectedListener = siteSelectedListener
    )
    viewProvidersList[PROVIDER_SITE_LIST] = siteListViewProvider
    // The observer is attached before loadData is called, so it is already in place for anything
    // that call reports.
    siteListViewProvider.addObserver(observer)
    loadData()
  }

  fun reset() {
    (viewProvidersList[PROVIDER_SITE_LIST] as SiteListViewProvider).resetFilter()
  }

  fun sort(assetCategory: AssetCategory, orderSelected: String) {
    (viewProvidersList[PROVIDER_SITE_LIST] as SiteListViewProvider).sort(
      assetCategory = assetCategory,
      order = orderSelected
    )
  }
}
