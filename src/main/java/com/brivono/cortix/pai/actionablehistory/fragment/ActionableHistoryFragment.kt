/*
 * Displays the actionable-history timeline for the asset held in
 * ActionableHistoryDetailsProvider.actionableHistoryRequestDetails, but only when the "pai" remote
 * feature is on. When it is, onViewCreated builds the provider manager, attaches an adapter backed
 * by it, and then initialises the manager. The manager calls back onFilterApplied when a date
 * filter is set. That shows the reset menu item and rebuilds the options menu; choosing reset runs
 * onRestored, which reloads the unfiltered data. The creation flags arrive as arguments written by
 * getInstance and are read in onCreate.
 */
package com.brivono.cortix.pai.actionablehistory.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.brivono.cortix.analytics.AnalyticsProvider
import com.brivono.cortix.commonresources.ILastProcessedSiteTimeListener
import com.brivono.cortix.commonresources.ui.providers.IContentParentFragment
import com.brivono.cortix.commonresources.utils.utils.FcmUtil
import com.brivono.cortix.commonresources.utils.utils.ToastUtil
import com.brivono.cortix.pai.R
import com.brivono.cortix.pai.actionablehistory.models.ActionableHistoryDetailsProvider
import com.brivono.cortix.pai.actionablehistory.viewprovider.ActionableHistoryProviderManager
import com.brivono.cortix.pai.paiassetlist.adapter.ActionableInsightsAdapter

import kotlinx.android.synthetic.main.fragment_actionable_history.view.*

import models.pai.AssetPAIDetails

class ActionableHistoryFragment : Fragment(),
    ActionableHistoryProviderManager.IFilterListener, ILastProcessedSiteTimeListener {

    /**
     * Assigned only in onViewCreated when the feature is enabled, so any code reaching it must run
     * after that point or check isInitialized.
     */
    lateinit var actionableHistoryProviderManager: ActionableHistoryProviderManager
    private var showSiteDetails = false
    private var isAssetLinkingEnabled = false

    /**
     * Reference to the reset item, replaced every time the menu is rebuilt.
     */
    private var menuItem: MenuItem? = null
    /**
     * Set by onFilterApplied and cleared by onRestored. It decides whether the reset item is
     * visible and whether a menu rebuild refreshes the timeline.
     */
    private var isFilterApplied = false

    /**
     * Needs the provider manager to exist already, because the adapter is constructed from it.
     */
    private fun initAdapter(view: View) {
        val recommendationAndMappingAdapter = ActionableInsightsAdapter(actionableHistoryProviderManager)
        view.rv_pai_actionable_history.layoutManager = LinearLayoutManager(context)
        view.rv_pai_actionable_history.adapter = recommendationAndMappingAdapter

    }

    private fun logAnalyticsEvent(event: String, parameter: MutableMap<String, String>) {
        AnalyticsProvider.instance.trackEvent(event, parameter)
    }

    private fun logHistoryVisit(assetId: String) {
        val analytics = mutableMapOf<String, String>()
        analytics["AssetName"] = assetId
        logAnalyticsEvent("PAI_HISTORY_DETAIL_PAGE_VISIT", analytics)
    }

    private fun logScreenshotCaptured(assetId: String) {
        val analytics = mutableMapOf<String, String>()
        analytics["AssetName"] = assetId
        logAnalyticsEvent("PAI_HISTORY_DETAIL_SCREENSHOT", analytics)
    }


    /**
     * The fragment is passed twice: once as the filter listener and once as the
     * last-processed-time listener.
     */
    fun initProviderManager(view: View) {
        actionableHistoryProviderManager = ActionableHistoryProviderManager(
            view.rv_pai_actionable_history,
            ActionableHistoryDetailsProvider.actionableHistoryRequestDetails, this,
            showSiteDetails, this
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both flags default to false when no arguments were supplied.
        showSiteDetails = arguments?.getBoolean(SHOW_SITE_DETAILS, false) ?: false
        isAssetLinkingEnabled = arguments?.getBoolean(IS_ASSET_LINKING_ENABLED, false) ?: false
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.timeline_menu, menu)
        menuItem = menu.findItem(R.id.reset)
        menuItem?.isVisible = isFilterApplied


        menu.findItem(R.id.navigate_to_asset_detail).isVisible = isAssetLinkingEnabled

        // Screenshot support for the parent is decided by the remote config entry for
        // "pai_history".
        val isScreenshotRequired = FcmUtil.isScreenshotEnabledForScreen(
            "pai_history", ActionableHistoryDetailsProvider.iRemoteConfigProvider)
        (parentFragment as? IContentParentFragment)?.enableScreenshot(isScreenshotRequired)

        // The manager is not created when the feature is disabled. While a date filter is
        // applied, the rebuild triggered by onFilterApplied must not reload the unfiltered
        // timeline; onRestored clears the flag first, so a reset reloads it.
        if (::actionableHistoryProviderManager.isInitialized && !isFilterApplied) {
            actionableHistoryProviderManager.refreshTimeLine(true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(true)
        return layoutInflater.inflate(R.layout.fragment_actionable_history, container, false)
    }

    /**
     * invalidateOptionsMenu makes onCreateOptionsMenu run again. With the flag now true, the
     * rebuild keeps reset visible and skips the timeline refresh.
     */
    override fun onFilterApplied() {
        isFilterApplied = true
        menuItem?.isVisible = isFilterApplied
        activity?.invalidateOptionsMenu()
    }

    /**
     * Every branch still falls through to the superclass result. The share item is matched by its
     * title rather than by its id.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.reset) {
            item.isVisible = false
            onRestored()
        }
        else if (item.itemId == R.id.navigate_to_asset_detail) {
            navigateToAssetDetail(ActionableHistoryDetailsProvider.actionableHistoryRequestDetails.assetPaiDetails)
        }
        else if (item.title == "Share"
        ) {
            logScreenshotCaptured(ActionableHistoryDetailsProvider.actionableHistoryRequestDetails.assetPaiDetails?.uuid ?: "")
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The flag is cleared before the menu is invalidated, so the rebuilt menu hides reset and
     * refreshes the timeline.
     */
    fun onRestored() {
        isFilterApplied = false
        actionableHistoryProviderManager.resetActionableHistoryData()
        activity?.invalidateOptionsMenu()
    }

    private fun navigateToAssetDetail(assetPAIDetails: AssetPAIDetails?) {
        if (assetPAIDetails != null) {
            // Navigates to the second entry of the only_with_actionable_history array, passing
            // empty strings for any missing uuid, description or category code.
            ActionableHistoryDetailsProvider.actionableHistoryRequestDetails.iNavigationListener?.onNavigate(
                resources.getStringArray(R.array.only_with_actionable_history)[1],
                "",
                ActionableHistoryDetailsProvider.actionableHistoryRequestDetails.assetPaiDetails?.uuid
                    ?: "",
                ActionableHistoryDetailsProvider.actionableHistoryRequestDetails.assetPaiDetails?.desc
                    ?: "",
                ActionableHistoryDetailsProvider.actionableHistoryRequestDetails?.assetPaiDetails?.assetCategory?.code
                    ?: ""
            )
        } else {
            // Shown when no asset details are available to navigate with.
            ToastUtil.show(requireContext(), getString(R.string.api_failure_message), Toast.LENGTH_SHORT)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With the feature off, the list is swapped for the disabled message and the method
        // returns before the manager exists.
        if(!ActionableHistoryDetailsProvider.iRemoteConfigProvider.getFeatureStatus("pai")){
            view.rv_pai_actionable_history.visibility = View.GONE
            view.tv_feature_disabled.visibility = View.VISIBLE
            return
        }
        initProviderManager(view)
        initAdapter(view)
        // Runs after the adapter is attached, so the data the manager loads lands in a list that
        // is already bound.
        actionableHistoryProviderManager.init(requireContext())
        (parentFragment as? IContentParentFragment)?.setTitle(getString(R.string.actionable_history))
        logHistoryVisit(ActionableHistoryDetailsProvider.actionableHistoryRequestDetails.assetPaiDetails?.uuid ?: "")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun updateProcessedDate(processedAt: String) {

    }

    companion object {
        const val SHOW_SITE_DETAILS = "showSiteDetails"
        const val IS_ASSET_LINKING_ENABLED = "showAssetLinking"
        /**
         * The two flags are stored in the arguments Bundle and read back by onCreate.
         */
        fun getInstance(showSiteDetails: Boolean, showAssetLinking: Boolean): ActionableHistoryFragment {
            val actionableHistoryFragment = ActionableHistoryFragment()
            val args = Bundle()
            args.putBoolean(SHOW_SITE_DETAILS, showSiteDetails)
            args.putBoolean(IS_ASSET_LINKING_ENABLED, showAssetLinking)
            actionableHistoryFragment.arguments = args
            return actionableHistoryFragment
        }
    }
}
