/*
 * Assembles the actionable-history screen from up to three view providers kept in fixed slots of
 * viewProvidersList: site details in slot 0 when enabled, asset details in slot 1 and the timeline
 * in slot 2. init must run before refreshTimeLine or resetActionableHistoryData, which reach the
 * timeline through slot 2 and forward to it.
 */
package com.brivono.cortix.pai.actionablehistory.viewprovider

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.brivono.cortix.commonresources.ILastProcessedSiteTimeListener
import com.brivono.cortix.commonresources.ui.providers.AbstractViewProviderManager
import com.brivono.cortix.pai.actionablehistory.models.ActionableHistoryRequestDetails
import com.brivono.cortix.pai.paiasset.viewprovider.SiteDetailsPaiViewProvider

class ActionableHistoryProviderManager(
    private val recyclerView: RecyclerView,
    private val actionableHistoryRequestDetails: ActionableHistoryRequestDetails,
    private val iFilterListener: IFilterListener,
    private val enableSiteDetail: Boolean,
    private val iLastProcessedSiteTimeListener: ILastProcessedSiteTimeListener
) : AbstractViewProviderManager()
{
    companion object
    {
        private const val SITE_DETAIL_VIEW_PROVIDER_POSITION = 0

    }

    override fun init(context: Context)
    {
        // Slot keys stay fixed while start positions shift. Enabled gives positions 0, 1 and 2.
        // Disabled starts at -1, so the pre-increments below place asset details at 0 and the
        // timeline at 1, and slot 0 stays unassigned.
        var viewProviderPosition = 0
        if (enableSiteDetail)
        {
            viewProviderPosition = SITE_DETAIL_VIEW_PROVIDER_POSITION
            viewProvidersList[viewProviderPosition] = SiteDetailsPaiViewProvider(recyclerView,
                viewProviderPosition,
                SiteDetailsPaiViewProvider.SiteDetailModel(siteName = actionableHistoryRequestDetails.siteName,
                    contractCode = actionableHistoryRequestDetails.contractCode,
                    orgName = actionableHistoryRequestDetails.orgName),
                iLastProcessedSiteTimeListener, false
            )
        } else
        {
            viewProviderPosition = -1
        }
        viewProvidersList[1] = ActionableHistoryAssetDetailsViewProvider(
            recyclerView,
            ++viewProviderPosition, actionableHistoryRequestDetails
        )
        viewProvidersList[2] = ActionableHistoryTimelineViewProvider(recyclerView, ++viewProviderPosition, iFilterListener)
        // Runs after every slot is assigned, so the providers exist when loading begins.
        loadData()

    }

    /**
     * The cast relies on init having put the timeline provider in slot 2.
     */
    fun refreshTimeLine(enableProgress : Boolean)
    {
        (viewProvidersList[2] as ActionableHistoryTimelineViewProvider).refreshData(enableProgress)
    }

    fun resetActionableHistoryData()
    {
        (viewProvidersList[2] as ActionableHistoryTimelineViewProvider).resetFilter()

    }

    /**
     * Handed to the timeline provider when it is constructed.
     */
    interface IFilterListener
    {
        fun onFilterApplied()
    }
}
