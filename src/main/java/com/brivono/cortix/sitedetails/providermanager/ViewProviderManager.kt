/*
 * Builds the site-details list by filling numbered provider slots, each of which gets a row
 * position on the shared RecyclerView. The slot keys are fixed, but the positions come from a
 * running index, so when the live-connect or insights feature is off, later rows move up. The
 * browse-equipment provider creates the inventory-insights provider later through its callbacks,
 * and those callbacks place it after the equipment rows. loadData is called at the end of init.
 */
package com.brivono.cortix.sitedetails.providermanager

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.brivono.cortix.commonresources.ui.providers.AbstractViewProviderManager
import com.brivono.cortix.liveconnect.LiveConnectViewProvider
import com.brivono.cortix.sitedetails.SiteDetailsProvider
import com.brivono.cortix.sitedetails.providers.ActionableInsightsHeaderViewProvider
import com.brivono.cortix.sitedetails.providers.ActionableInsightsViewProvider
import com.brivono.cortix.sitedetails.providers.BrowseEquipmentHeaderProvider
import com.brivono.cortix.sitedetails.providers.BrowseEquipmentViewProvider
import com.brivono.cortix.sitedetails.providers.InventoryInsightsViewProvider
import com.brivono.cortix.sitedetails.providers.ServiceBundleDetailsViewProvider
import com.brivono.cortix.sitedetails.providers.SiteDetailsViewProvider
import com.brivono.cortix.sitedetails.providers.SubscriptionViewProvider

import models.Site

class ViewProviderManager(
    val recyclerView: RecyclerView,
    private val siteDetails: Site,
    private val fabFilter: FloatingActionButton,
    private val assetSelectedListener: BrowseEquipmentViewProvider.OnAssetSelectedListener,
    actionableInsightsClickListener: ActionableInsightsViewProvider.IActionableInsightsClickListener,
    private val actionableInsightsHeaderClickListener: ActionableInsightsHeaderViewProvider.IActionableInsightsHeaderClickListener,
    private val iLastProcessedSiteTimeListener: SiteDetailsViewProvider.ILastProcessedSiteTimeListener,
    private val iLiveConnectClickListener: LiveConnectViewProvider.ILiveConnectClickListener) :
    AbstractViewProviderManager() {

    companion object

    /**
     * Reads the remote feature flag again on every call; init calls it once per run.
     */
    private fun isLiveConnectEnabled(): Boolean {
        return SiteDetailsProvider.remoteConfigProvider.getFeatureStatus("live_connect")
    }

    private fun isPaiEnabled(): Boolean {
        return SiteDetailsProvider.remoteConfigProvider.getFeatureStatus("pai")
    }

    override fun init(context: Context) {

        // The site summary and subscription rows always take positions 0 and 1, which match their
        // slot keys.
        viewProvidersList[0] =
            SiteDetailsViewProvider(recyclerView, 0, siteDetails, iLastProcessedSiteTimeListener)

        viewProvidersList[1] =
            SubscriptionViewProvider(recyclerView, 1, siteDetails)

        // Running row position: each optional provider pre-increments it, so positions stay
        // contiguous whichever flags are off.
        var index : Int
        index = 2
        viewProvidersList[index] = ServiceBundleDetailsViewProvider(recyclerView, 2, SiteDetailsProvider.browseEquipmentInfoDetails.serviceBundleName)

        // This provider uses slot key 4 but gets position 3 when enabled, ahead of the insights
        // header in slot 3.
        if (isLiveConnectEnabled()) {
            viewProvidersList[4] = LiveConnectViewProvider(recyclerView, ++index, iLiveConnectClickListener)
        }

        if(isPaiEnabled()) {
            // A null or empty siteUUID skips the header and leaves index unchanged, even when PAI
            // is enabled.
            siteDetails.siteUUID?.let { uid ->
                if(uid.isNotEmpty()){
                    viewProvidersList[3] =
                        ActionableInsightsHeaderViewProvider(
                            recyclerView,
                            ++index,
                            actionableInsightsHeaderClickListener
                        )
                }
            }
        }

        // Example: with both features on, the header gets position 5 and the equipment rows 6;
        // with both off, they get 3 and 4.
        viewProvidersList[5] = BrowseEquipmentHeaderProvider(recyclerView, ++index)

        val startPosForBrowseEquipmentType = ++index
        val browseEquipmentViewProvider = BrowseEquipmentViewProvider(recyclerView, startPosForBrowseEquipmentType, siteDetails, fabFilter, assetSelectedListener)
        // Replaces slot 7 on every inventory response and puts insights after the equipment rows:
        // a start of 6 with 4 asset categories gives position 10.
        browseEquipmentViewProvider.loadInventoryCallback = { response ->
            viewProvidersList[7] = InventoryInsightsViewProvider(
                recyclerView,
                startPosForBrowseEquipmentType + response.assetCategories.size,
                response, context
            )
        }

        // Recomputes the insights start as base plus category count plus the given position, for
        // example 6 + 4 + 2 = 12; does nothing before the first inventory response.
        browseEquipmentViewProvider.expandListener = { position ->
            val inventoryViewProvider = viewProvidersList[7]
            if (inventoryViewProvider != null) {
                // The cast holds because, within init, only loadInventoryCallback writes slot 7.
                inventoryViewProvider.setStartPosition(startPosForBrowseEquipmentType +
                        (inventoryViewProvider as InventoryInsightsViewProvider).assetCategoryCollection.assetCategories.size + position)
            }
        }

        // Stored after both callbacks are attached; loadData then runs once every fixed and
        // enabled slot is set, while slot 7 is filled later by the inventory callback.
        viewProvidersList[6]= browseEquipmentViewProvider

        // loading the data to the view.
        loadData()
    }
}
