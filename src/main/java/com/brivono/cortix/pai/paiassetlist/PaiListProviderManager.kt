package com.brivono.cortix.pai.paiassetlist

import android.content.Context

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.brivono.cortix.commonresources.ILastProcessedSiteTimeListener
import com.brivono.cortix.commonresources.filter.fragment.FilterFragment
import com.brivono.cortix.commonresources.filter.models.SectionData
import com.brivono.cortix.commonresources.ui.providers.AbstractViewProviderManager
import com.brivono.cortix.liveconnect.LiveConnectViewProvider
import com.brivono.cortix.pai.paiasset.viewprovider.SiteDetailsPaiViewProvider
import com.brivono.cortix.pai.paiassetlist.model.PaiListDetailsProvider
import com.brivono.cortix.pai.paiassetlist.model.PaiListRequestDetails
import com.brivono.cortix.pai.paiassetlist.model.PaiResponseModel
import com.brivono.cortix.pai.paiassetlist.model.SelectionMode
import com.brivono.cortix.pai.paiassetlist.sort.PaiListViewSortFragment
import com.brivono.cortix.pai.paiassetlist.viewprovider.PaiBenefitsSummaryViewProvider
import com.brivono.cortix.pai.paiassetlist.viewprovider.PaiListViewProvider
import com.brivono.cortix.pai.paiassetlist.viewprovider.PaiListViewSelectionViewProvider

import java.util.ArrayList

/**
 * Section offsets depend on the live_connect flag. With it on, site details, live connect, toggles
 * and the pai list sit at 0, 1, 2 and 3, with the benefit summary at 4. With it off they sit at 0,
 * 1 and 2, with the summary at 3.
 */
class PaiListProviderManager(
    private val recyclerView: RecyclerView,
    private val fragmentManager: FragmentManager,
    private val iAssetSelectionListener: PaiListViewProvider.IAssetSelectionListener,
    private val paiTogglesListener: PaiListViewSelectionViewProvider.PaiToggleListener,
    private val iEnableFilterSortListener: PaiListViewProvider.IEnableFilterSortListener,
    private val iEnableResetFilterListner: PaiListViewProvider.IEnableResetFilterListner,
    private val expandListener: PaiListViewProvider.IExpandListener,
    private val expandedIndex: Int,
    private val siteDetails: PaiListRequestDetails,
    private val iLastProcessedSiteTimeListener: ILastProcessedSiteTimeListener,
    private val iLiveConnectClickListener: LiveConnectViewProvider.ILiveConnectClickListener,
    private val iPaiListDataListener: PaiBenefitsSummaryViewProvider.IPaiListDataListener,
    private val iEnablePaiTabSelectionLister: PaiListViewProvider.IEnablePaiTabSelectionLister,
    private val iFieldTechnicianChangeListener: PaiListViewSelectionViewProvider.FieldTechnicianChangeListener
) : AbstractViewProviderManager() {

    /**
     * Contains the PaiBenefitSummary View Provider
     */
    var paiBenefitsSummaryViewProvider: PaiBenefitsSummaryViewProvider? = null
        /**
         * Stays null until init runs, so onSelectionChanged does nothing before then.
         */
        private set

    /**
     * Flag to enable/disable pai benefit summary provider
     */
    private var isPaiBenefitsSummaryEnabled = false

    /**
     * These are map keys, not positions. When live connect is off, key 1 is absent and the toggles
     * still land at offset 1.
     */
    companion object {
        private const val siteDetailsIndex = 0
        private const val liveConnectIndex = 1
        private const val togglesIndex = 2
        private const val benefitSummaryIndex = 3
        private const val paiListIndex = 4
        private const val benefitSummaryOffset = 1
    }

    override fun init(context: Context){
        var totalOffset = 0
        // in case of single site, site details section will state SiteName, ContractCode and organization name
        viewProvidersList.put(
            siteDetailsIndex,
            SiteDetailsPaiViewProvider(
                recyclerView,
                totalOffset,
                SiteDetailsPaiViewProvider.SiteDetailModel(
                    siteName = siteDetails.siteName,
                    contractCode = siteDetails.contractCode,
                    orgName = siteDetails.organizationName
                ),
                iLastProcessedSiteTimeListener,
                true
            )
        )
        // if live connect is enabled, live-connect will be visible as a component
        if (isLiveConnectEnabled()) {
            // Everything after live connect shifts down one row only when the feature is on.
            totalOffset++
            viewProvidersList.put(
                liveConnectIndex, LiveConnectViewProvider(
                    recyclerView,
                    totalOffset,
                    iLiveConnectClickListener
                )
            )
        }
        totalOffset++

        // Toggle buttons between map view and a list view and field technician mode
        viewProvidersList.put(
            togglesIndex,
            PaiListViewSelectionViewProvider(
                recyclerView,
                totalOffset,
                paiTogglesListener,
                iFieldTechnicianChangeListener
            )
        )

        // Pai List section
        totalOffset++
        viewProvidersList.put(
            paiListIndex, PaiListViewProvider(
                recyclerView,
                totalOffset,
                expandedIndex,
                iAssetSelectionListener,
                iEnableFilterSortListener,
                iEnableResetFilterListner,
                expandListener,
                iPaiListDataListener,
                iEnablePaiTabSelectionLister
            )
        )

        // Starts one row below the pai list but is not registered under benefitSummaryIndex until
        // the expand/collapse callback fires.
        paiBenefitsSummaryViewProvider = PaiBenefitsSummaryViewProvider(
            recyclerView,
            totalOffset + benefitSummaryOffset
        )

        (viewProvidersList[paiListIndex]  as PaiListViewProvider).iExpandCollapseListener = { offset ->
            // benefit summary starts after the pai list section, shifted by the given offset
            paiBenefitsSummaryViewProvider?.setStartPosition(totalOffset + offset)
            // This registers the summary on every expand/collapse, whatever the selection mode or
            // enabled flag.
            viewProvidersList.put(benefitSummaryIndex, paiBenefitsSummaryViewProvider!!)
    }

        (viewProvidersList[paiListIndex] as PaiListViewProvider).iEnablePaiBenefitListener = { isEnable ->
            setPaiBenefitsSummaryEnabled(isEnable)
        }

        // Runs last so every provider and listener is in place before data arrives.
        loadData()
    }

    /**
     * Only stores the flag and leaves the provider map unchanged.
     */
    fun setPaiBenefitsSummaryEnabled(enable: Boolean){
        this.isPaiBenefitsSummaryEnabled = enable
    }
    /**
     * Function to check if feature live Connect is enabled
     * @return: true value if live connect is enabled else it will return false
     */
    fun isLiveConnectEnabled() =
        PaiListDetailsProvider.iRemoteConfigProvider.getFeatureStatus("live_connect")

    /**
     * Function to update field technician mode in the pai list section
     * @param: isFieldTechnician - status of the field technician flag
     */
    fun onFieldTechnicianChanged(isFieldTechnician: Boolean) {
        (viewProvidersList[paiListIndex] as PaiListViewProvider).onFieldTechnicianModeChanged(
            isFieldTechnician
        )
    }

    /**
     * Function gets triggered when list of sorting and filtered data are applied
     * @param selectedDataList - list of selected(sort and filter) data
     */
    fun onFilterApplied(selectedDataList: ArrayList<SectionData>) {
        (viewProvidersList[paiListIndex] as PaiListViewProvider).onFilterApplied(selectedDataList)
    }

    /**
     * Function gets triggered when list of sorting and filtered fragments get cleared
     */
    fun onFilterRestored() {
        (viewProvidersList[paiListIndex] as PaiListViewProvider).onRestored()
    }

    fun onPaiDataLoaded(paiResponseModel: PaiResponseModel?){
        // The summary is absent until the first expand/collapse, or after a non-ACTIVE selection
        // removed it. The call is skipped then.
        if(viewProvidersList[benefitSummaryIndex] is PaiBenefitsSummaryViewProvider) {
            (viewProvidersList[benefitSummaryIndex] as PaiBenefitsSummaryViewProvider).onPaiDataLoaded(
                paiResponseModel
            )
        }
    }
    /**
     * Function to enable or disable the toggle buttons of the selection section
     * @param enable - true to enable the toggle buttons otherwise false
     */
    fun onPaiTabEnabled(enable: Boolean) {
        // This is a no-op if called before init has registered the toggles.
        if(viewProvidersList[togglesIndex] is PaiListViewSelectionViewProvider) {
            (viewProvidersList[togglesIndex] as PaiListViewSelectionViewProvider).enableToggleButton(
                enable
            )
        }
    }

    /**
     * Function gets triggered when the selection mode changes
     * @param selectedView: the currently selected mode
     */
    fun onSelectionChanged(selectedView: SelectionMode) {
        // The pai list is told of the new mode only once the summary provider exists.
        paiBenefitsSummaryViewProvider?.let {
            if(selectedView == SelectionMode.ACTIVE){
                // In ACTIVE mode the summary is added only when enabled. If it is disabled, any
                // earlier registration is kept.
                if(isPaiBenefitsSummaryEnabled){
                    viewProvidersList.put(benefitSummaryIndex, it)
                }
            }
            else{
                // Every mode other than ACTIVE drops the summary section.
                viewProvidersList.remove(benefitSummaryIndex)
            }
            (viewProvidersList[paiListIndex] as PaiListViewProvider).onPaiViewSelected(selectedView)
        }
    }

    /**
     * Function gets triggered when a sort option is applied
     * @param sortType - the selected sort option
     */
    fun onSortApplied(sortType: String){
        (viewProvidersList[paiListIndex] as PaiListViewProvider).onSortApplied(sortType)
    }

    /**
     * Function used to notify the pai list section that a screenshot is captured
     */
    fun screenShotCaptured(){
        // Guarded so a capture before init is ignored instead of failing the cast.
        if(viewProvidersList[paiListIndex] is PaiListViewProvider) {
            (viewProvidersList[paiListIndex] as PaiListViewProvider).screenshotCaptured()
        }
    }
    /**
     * Function used to show the filter screen of the pai list section
     * @param filterListener - Listener which gets triggered for filter events
     */
    fun showFilterScreen(filterListener: FilterFragment.IFilterListener) {
        (viewProvidersList[paiListIndex] as PaiListViewProvider).showFilter(fragmentManager, filterListener)
    }

    /**
     * Shows the given sorting fragment through the fragment manager passed to the constructor.
     */
    fun showSortingScreen(sortListener: PaiListViewSortFragment.ISortListener, sortingFragment: PaiListViewSortFragment) {
        (viewProvidersList[paiListIndex] as PaiListViewProvider).showSortingScreen(sortListener, fragmentManager,  sortingFragment)
    }

    /**
     * Function used to update the field technician mode of the selection section
     * @param isFieldTech - true if field technician flag is selected otherwise false
     */
    fun updateFieldTechnicianCheckBox(isFieldTech: Boolean) {
        // This is a no-op until init has registered the toggles.
        if (viewProvidersList[togglesIndex] is PaiListViewSelectionViewProvider) {
            val paiListViewSelectionViewProvider =
                viewProvidersList.get(togglesIndex) as PaiListViewSelectionViewProvider
            paiListViewSelectionViewProvider.updateFieldTechnicianMode(isFieldTech)
        }
    }

}
