/*
 * Backs a RecyclerView section that shows a service bundle header followed by one block per site:
 * a site header row and one row per asset category. Data comes from SiteListViewModel through
 * loadData, which observes LiveData, keeps the latest SiteCollection and resets the view model's
 * filteredList to all sites. Search, filter and sort each replace filteredList, and every row
 * lookup (getViewType, getItemCount, getSite, getSiteAssetCategory) walks that same list, so the
 * four must agree on the block layout. appliedFilteredSiteList holds the last filter or sort
 * result and is the base that search and sort start from. The constructor must have run, which
 * sets up the repository, before loadData is called.
 */
package com.brivono.cortix.sitelistmodule

import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.brivono.cortix.commonresources.ui.providers.IViewProvider
import com.brivono.cortix.commonresources.utils.utils.NetworkUtil
import com.brivono.cortix.sitelistmodule.filter.SiteListFilterModel
import com.brivono.cortix.sitelistmodule.helper.SiteListHelper
import com.brivono.cortix.sitelistmodule.providers.SiteListDetailProvider
import com.brivono.cortix.sitelistmodule.viewmodel.SiteListViewModel
import com.brivono.cortix.storageprovider.StorageProvider

import kotlinx.android.synthetic.main.row_site_asset_category.view.*
import kotlinx.android.synthetic.main.row_site_list_service_bundle_header.view.*
import kotlinx.android.synthetic.main.row_site_list_site_header.view.*

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import models.AssetCategory
import models.STATE
import models.ServiceFunction
import models.Site

/**
 * Section provider that maps positions local to this section (0 is the bundle header) onto sites
 * and their asset categories, and reacts to search text typed into searchView.
 */
class SiteListViewProvider(
        val recyclerView: RecyclerView,
        private var startPosition: Int,
        private val searchView: SearchView,
        private val siteSelectedListener: SiteSelectedListener
) : IViewProvider, SearchView.OnQueryTextListener {

    /**
     * Scoped to the listener's Fragment, so it holds filteredList, appliedFilteredSiteList,
     * selectedSortOption and selectedSiteFilter for as long as that Fragment's ViewModelStore
     * keeps it.
     */
    private lateinit var sitesViewModel: SiteListViewModel
    /**
     * Latest emitted collection; stays null until the first LiveData emission, and every row then
     * reports the loading type.
     */
    private var siteListCollection: ServiceFunction.SiteCollection? = null
    /**
     * Told through onSuccess after each load whose state is DATA_PRESENT, in the order they were
     * added.
     */
    private val observers = mutableListOf<SiteListLoadObserver>()
    /**
     * Set by onQueryTextChange and read by logSearchEvent when a site is clicked.
     */
    private var isSearched = false

    init {
        // siteSelectedListener must be a Fragment, or this cast throws ClassCastException.
        sitesViewModel = ViewModelProvider((siteSelectedListener as Fragment)).get(SiteListViewModel::class.java)
        searchView.setOnQueryTextListener(this)
        // The repository is set up here so that a later loadData call can fetch sites.
        sitesViewModel.initRepository(
                SiteListHelper.getSiteRequestDetails(),
                SiteListHelper.getNetworkProvider(),
                StorageProvider.getRoomDb(recyclerView.context)
        )
    }

    fun addObserver(siteListLoadObserver: SiteListLoadObserver) {
        observers.add(siteListLoadObserver)
    }

    fun getObservers(): List<SiteListLoadObserver> {
        return observers
    }

    override fun setStartPosition(startPosition: Int) {
        this.startPosition = startPosition
    }

    override fun getStartPosition(): Int {
        return startPosition
    }

    // View types: 3001 service bundle header, 3002 asset category, 3003 loading,
    // 3004 error, 3005 no data, 3006 site header
    override fun getViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            3001 -> {
                return ServiceBundleHeaderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_site_list_service_bundle_header, parent, false))
            }
            3006 -> {
                return SiteHeaderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_site_list_site_header, parent, false))
            }
            3002 -> {
                return AssetCategoryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_site_asset_category, parent, false))
            }
            3003 -> {
                return LoadingViewHolder(LayoutInflater.from(parent.context).inflate(com.brivono.cortix.commonresources.R.layout.loading_item_view, parent, false))
            }
            3004 -> {
                return ErrorViewHolder(LayoutInflater.from(parent.context).inflate(com.brivono.cortix.commonresources.R.layout.row_item_error, parent, false))
            }
            3005, -> {
                return NoDataViewHolder(LayoutInflater.from(parent.context).inflate(com.brivono.cortix.commonresources.R.layout.row_item_no_data_common, parent, false))
            }
            else -> {
                // Unknown types trip the assertion when assertions are on; otherwise the row falls
                // back to the no-data layout.
                assert(false) { "Control shouldnt come here" }
                return NoDataViewHolder(LayoutInflater.from(parent.context).inflate(com.brivono.cortix.commonresources.R.layout.row_item_no_data_common, parent, false))
            }
        }
    }

    override fun getViewType(position: Int): Int {
        // Until a collection arrives, and while it is loading, the section's single row
        // (getItemCount is 1) is a spinner.
        if (siteListCollection == null) return 3003
        if (siteListCollection!!.instanceState is STATE.LOADING) return 3003
        if (siteListCollection!!.instanceState is STATE.NO_DATA) return 3005
        if (siteListCollection!!.instanceState is STATE.ERROR) return 3004
        if (siteListCollection!!.instanceState is STATE.DATA_PRESENT) {
            // With data present but nothing left after search or filter, position 0 becomes the
            // no-data row instead of the bundle header.
            if (position == 0) {
                if(sitesViewModel.filteredList.isNullOrEmpty()){
                    return 3005
                }
                return 3001
            }

            // Each site spans 1 + category-count rows after the header; e.g. sites A (2
            // categories) and B (1) give ranges 0..2 and 3..4, so position 1 is A's header, 2 and
            // 3 are A's categories, 4 is B's header and 5 is B's category.
            val newPosition = position - 1
            var startPosition = 0
            sitesViewModel.filteredList!!.indices.forEach {
                val range = IntRange(startPosition, startPosition + (sitesViewModel.filteredList?.get(it)?.utilityAssetCategoryList?.size ?: 0))
                if (newPosition in range) {
                    val assetCategoryPosition = newPosition - range.first

                    if (assetCategoryPosition == 0) {
                        return 3006
                    }

                    return 3002
                }
                startPosition = range.last + 1
            }
        }
        // Reached for positions past the last site block.
        return 3005
    }

    override fun getItemCount(): Int {
        // One row for the header, loading, error or no-data row, plus each site block; the A/B
        // example above gives 1 + 3 + 2 = 6.
        var count = 1
        if (siteListCollection != null && siteListCollection!!.instanceState is STATE.DATA_PRESENT) {
            for (site in sitesViewModel.filteredList ?: emptyList()) {
                count += 1 + (site.utilityAssetCategoryList?.size ?: 0)
            }
        }

        return count
    }

    override fun canHandle(position: Int): Boolean {
        // The section covers startPosition up to startPosition + getItemCount(), end excluded, so
        // the count is read again on each call.
        val range = getStartPosition() until getItemCount() + getStartPosition()
        return position in range
    }

    /**
     * Uses the same block ranges as getViewType, so any row index inside a site's block, header or
     * category, returns that site; negative indexes, such as -1 from the bundle header, match no
     * range and return null.
     */
    private fun getSite(position: Int): Site? {
        var startPosition = 0
        if (sitesViewModel.filteredList != null && sitesViewModel.filteredList?.isNotEmpty()!!) {
            sitesViewModel.filteredList?.indices?.forEach {
                val range = IntRange(startPosition, startPosition + (sitesViewModel.filteredList?.get(it)?.utilityAssetCategoryList?.size ?: 0))
                if (position in range) {
                    return sitesViewModel.filteredList!![it]
                }
                startPosition = range.last + 1
            }
        }
        return null
    }

    /**
     * Takes the index after the bundle header has been removed and subtracts one more for the site
     * header row; e.g. index 1 in range 0..2 gives category 0. Expects filteredList to be
     * non-null.
     */
    private fun getSiteAssetCategory(position: Int): AssetCategory? {
        var startPosition = 0
        sitesViewModel.filteredList!!.indices.forEach {
            val range = IntRange(startPosition, startPosition + (sitesViewModel.filteredList?.get(it)?.utilityAssetCategoryList?.size
                    ?: 0))
            if (position in range) {
                val assetCategoryPosition = position - 1 - range.first
                return sitesViewModel.filteredList?.get(it)?.utilityAssetCategoryList?.get(assetCategoryPosition)
            }
            startPosition = range.last + 1
        }
        return null
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ServiceBundleHeaderViewHolder -> {
                holder.itemView.row_header_item_titleView.text = (SiteListDetailProvider.getInstance() as SiteListDetailProvider).siteListInfoDetails.serviceBundleName
            }
            is SiteHeaderViewHolder -> {
                // Removes the bundle header row so the index lines up with the site block ranges.
                val site = getSite(position - 1)
                holder.itemView.row_site_header_item_titleView.text = "${site?.siteContractCode}, ${site?.siteName}"
            }
            is AssetCategoryViewHolder -> {
                val assetCategory = getSiteAssetCategory(position - 1)
                val site = getSite(position - 1)
                if (assetCategory != null) {
                    val lp = holder.itemView.row_site_assetCategory_container.layoutParams as ViewGroup.MarginLayoutParams
                    // The last category of a site gets the larger bottom margin to mark the end of
                    // that site's block; earlier ones get the smaller margin, since recycled
                    // holders keep the old value.
                    if (site?.utilityAssetCategoryList?.last() == assetCategory) {
                        lp.bottomMargin = recyclerView.context.resources.getDimensionPixelSize(com.brivono.cortix.commonresources.R.dimen.margin8)
                    } else {
                        lp.bottomMargin = recyclerView.context.resources.getDimensionPixelSize(com.brivono.cortix.commonresources.R.dimen.margin0)
                    }
                    holder.itemView.row_site_assetCategory_container.layoutParams = lp

                    // A category picked in the current filter shows the filter's master indicator;
                    // otherwise it falls back to the collection's default for that category, and
                    // then to an empty id.
                    val filterModel = sitesViewModel.selectedSiteFilter?.firstOrNull { it.assetCategory.assetCategoryId == assetCategory.assetCategoryId }
                    val selectedMasterIndicatorId = if (filterModel != null) {
                        filterModel.assetCategory.selectedMasterIndicatorId
                    } else {
                        siteListCollection?.defaultMiMap?.get(assetCategory.assetCategoryId)
                    }
                    (holder as AssetCategoryViewHolder).bindView(
                            assetCategory,
                            selectedMasterIndicatorId ?: ""
                    )
                }
            }
            is ErrorViewHolder -> {
                // Only bound when getViewType reported the error type, so the state is STATE.ERROR
                // here; a missing or empty message falls back to the generic text.
                var errorMessage = ((siteListCollection?.instanceState) as STATE.ERROR).errorDetails?.localizedMessage
                        ?: "Something went wrong, Please try again"
                if (errorMessage.isEmpty()) {
                    errorMessage = "Something went wrong, Please try again"
                }
                holder.itemView.findViewById<TextView>(com.brivono.cortix.commonresources.R.id.titleTextView).text = errorMessage
                holder.itemView.findViewById<Button>(com.brivono.cortix.commonresources.R.id.retryButton).setOnClickListener {
                    // Retry reruns the whole load, which also reapplies any stored filter or sort.
                    loadData()
                }
            }
        }
    }

    override fun loadData() {
        // The network check is read once per load and passed to the view model.
        val siteList = sitesViewModel.getSiteList(NetworkUtil.isNetworkAvailable(recyclerView.context))
        // Removing earlier observers before adding this one keeps retries from stacking duplicate
        // callbacks on the same LiveData. recyclerView's context must be a LifecycleOwner.
        siteList.removeObservers(recyclerView.context as LifecycleOwner)
        siteList.observe(recyclerView.context as LifecycleOwner, object : Observer<ServiceFunction.SiteCollection?> {
            override fun onChanged(sitesCollection: ServiceFunction.SiteCollection?) {
                siteListCollection = sitesCollection
                // Each emission, loading and error included, first shows the unfiltered sites.
                sitesViewModel.filteredList = siteListCollection?.sites
                if (siteListCollection?.instanceState is STATE.DATA_PRESENT) {
                    for (observer in observers) {
                        observer.onSuccess(siteListCollection)
                    }

                    // A fresh load resets filteredList to all sites, so a stored sort or filter is
                    // reapplied to this load's sites. A stored sort is rebuilt on the fresh list
                    // after the stored filter, if any. An empty applied list counts as nothing
                    // applied.
                    if (checkIfSortOrFilterIsApplied()) {
                        if (checkIfSortIsApplied()) {
                            // Both values are read before launching so the coroutine uses the
                            // selections present at this emission.
                            val (category, order) = sitesViewModel.selectedSortOption!!
                            val siteFilter = sitesViewModel.selectedSiteFilter
                            GlobalScope.launch(Dispatchers.Main) {
                                // appliedFilteredSiteList is set before sort because applySort
                                // reads it as its base; with no stored filter it becomes null and
                                // sorting uses every site.
                                sitesViewModel.appliedFilteredSiteList = siteFilter?.let { filter(it) }
                                sort(category, order)
                            }
                        } else {
                            // Filter only; applyFilter also clears the stored sort, which is
                            // already null on this path.
                            sitesViewModel.selectedSiteFilter?.let { applyFilter(it) }
                        }
                    } else {
                        recyclerView.adapter?.notifyDataSetChanged()
                    }

                } else {
                    recyclerView.adapter?.notifyDataSetChanged()
                }
            }

        })
    }

    private fun checkIfSortIsApplied(): Boolean {
        return sitesViewModel.selectedSortOption != null
    }

    private fun checkIfSortOrFilterIsApplied(): Boolean {
        // An empty applied list counts the same as no applied list.
        return sitesViewModel.appliedFilteredSiteList != null && sitesViewModel.appliedFilteredSiteList!!.isNotEmpty()
    }

    override fun supportsViewHolderType(viewType: Int): Boolean {
        // Accepts the six types that getViewHolder can build.
        return viewType == 3006
                || viewType == 3002
                || viewType == 3003
                || viewType == 3004
                || viewType == 3005
                || viewType == 3001
    }

    fun sort(assetCategory: AssetCategory, order: String) {
        // applySort runs off the main thread; the adapter's list is replaced and refreshed on Main.
        GlobalScope.launch {

            // async work
            val function = GlobalScope.async {
                applySort(
                        assetCategory,
                        order
                )
            }
            val sorted = function.await()

            withContext(Dispatchers.Main) {
                // The sorted result is also stored as the applied list, so later searches and the
                // next load start from the sorted order.
                sitesViewModel.filteredList = sorted
                sitesViewModel.appliedFilteredSiteList =
                        sitesViewModel.filteredList?.toMutableList()
                // UI UPDATE
                recyclerView.adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Sorts the applied list if one exists, else all sites; search results are not part of the
     * base. The key is a negated state count, so ascending order puts higher counts first; e.g.
     * counts 5, 0, 3 become keys -5, 0, -3 and sort to 5, 3, 0.
     */
    suspend fun applySort(assetCategory: AssetCategory, order: String): List<Site>? {
        val list = if (sitesViewModel.appliedFilteredSiteList == null) siteListCollection?.sites else sitesViewModel.appliedFilteredSiteList
        return list?.sortedWith(compareBy<Site> {
            val ac = it.utilityAssetCategoryList?.find { it.assetCategoryId == assetCategory.assetCategoryId }
            if (ac != null) {
                // An empty or null selection on the sort category falls back to the collection's
                // default master indicator for it.
                var selectedMIId = assetCategory.selectedMasterIndicatorId
                if (selectedMIId.isNullOrEmpty()) {
                    selectedMIId = siteListCollection?.defaultMiMap?.get(assetCategory.assetCategoryId) ?: ""
                }

                val mi = ac.masterIndicators?.find { it.masterIndicatorId == selectedMIId }
                // The "Null" option ranks by the sum of two state counts. An unknown order string
                // gives every site key 0, so the stable sort keeps the current order.
                when (order) {
                    "Good to Bavg" -> {
                        -(mi?.stateAssetCountMap?.get("Good") ?: 0)
                    }
                    "Bavg To Good" -> {
                        -(mi?.stateAssetCountMap?.get("Bavg") ?: 0)
                    }
                    "Null" -> {
                        -((mi?.stateAssetCountMap?.get("Null") ?: 0) + (mi?.stateAssetCountMap?.get("NullN")
                                ?: 0))
                    }
                    else -> {
                        0
                    }
                }
            } else {
                // Sites without the sorted category get key 0 and end up after every site with a
                // positive count.
                0
            }
        })
    }

    fun applyFilter(selectedSiteFilter: List<SiteListFilterModel>) {
        // Filtering clears any stored sort, so a later load reapplies only the filter.
        sitesViewModel.selectedSortOption = null
        GlobalScope.launch {

            // async work
            val function = GlobalScope.async {
                filter(
                        selectedSiteFilter
                )
            }
            val filtered = function.await()

            withContext(Dispatchers.Main) {
                // The filtered result becomes both the shown list and the applied base for search
                // and sort.
                sitesViewModel.filteredList = filtered
                sitesViewModel.appliedFilteredSiteList =
                        sitesViewModel.filteredList?.toMutableList()
                // UI UPDATE
                recyclerView.adapter?.notifyDataSetChanged()
            }
        }
    }

    suspend fun filter(selectedSiteFilter: List<SiteListFilterModel>): List<Site>? {
        // Always starts from every site in the collection, not from the current search or sorted
        // list.
        return siteListCollection?.sites
                ?.filter { site ->
                    if (selectedSiteFilter.size <= (site.utilityAssetCategoryList?.size
                                    ?: 0)) {
                        // A site must have every filtered asset category to be considered.
                        val containsAssetCategories = selectedSiteFilter.all {
                            it.assetCategory.assetCategoryId in (site.utilityAssetCategoryList?.map { it.assetCategoryId }
                                    ?: emptyList())
                        }

                        if (containsAssetCategories) {
                            var result: Boolean? = null

                            for (assetCategory in (site.utilityAssetCategoryList ?: emptyList())) {
                                val assetCategoryFilterState = selectedSiteFilter.find { it.assetCategory.assetCategoryId == assetCategory.assetCategoryId }
                                if (assetCategoryFilterState != null) {
                                    val selectedMasterIndicator = assetCategory.masterIndicators?.find { it.masterIndicatorId == (assetCategoryFilterState.assetCategory.selectedMasterIndicatorId) }

                                    var hasAssetsInSelectedState = false
                                    // A category passes when any of its selected states has a
                                    // count above zero under the filter's chosen master indicator.
                                    for (selectedState in assetCategoryFilterState.selectedStates) {
                                        if ((selectedMasterIndicator?.stateAssetCountMap?.get(selectedState)
                                                        ?: 0) > 0) {
                                            hasAssetsInSelectedState = true
                                        }
                                    }
                                    // Results for the site's filtered categories are ANDed, so one
                                    // failing category drops the site.
                                    if (result == null) {
                                        result = hasAssetsInSelectedState
                                    } else {
                                        result = result && hasAssetsInSelectedState
                                    }
                                }
                            }

                            // With an empty filter list no category matches, result stays null and
                            // the site is dropped, so an empty filter shows no sites.
                            result ?: false
                        } else {
                            false
                        }
                    } else {
                        false
                    }
                }
    }

    fun resetFilter() {
        // Shows every site again and clears the applied base and sort, so the next load neither
        // refilters nor resorts.
        sitesViewModel.filteredList = siteListCollection?.sites
        sitesViewModel.appliedFilteredSiteList = null
        sitesViewModel.selectedSortOption = null
        // Clears the master-indicator choice on each of the collection's filter entries;
        // selectedSiteFilter is left as it is.
        siteListCollection?.siteFilter?.forEach {
            it.selectedMasterIndicatorId = null
        }

        recyclerView.adapter?.notifyDataSetChanged()
    }

    override fun onQueryTextSubmit(searchText: String?): Boolean {
        // Returning true consumes the submit; results already update on every text change.
        return true
    }


    override fun onQueryTextChange(searchText: String?): Boolean {
        if (searchText.isNullOrEmpty()) {
            // Clearing the text restores the applied filter or sort result if there is one, else
            // all sites.
            sitesViewModel.filteredList =
                    if (sitesViewModel.appliedFilteredSiteList != null) {
                        sitesViewModel.appliedFilteredSiteList
                    } else {
                        siteListCollection?.sites
                    }
            recyclerView.adapter?.notifyDataSetChanged()
            isSearched = false
        } else {

            val list = if (sitesViewModel.appliedFilteredSiteList == null) siteListCollection?.sites else sitesViewModel.appliedFilteredSiteList

            // Case-insensitive match on site name or contract code; a null contract code only
            // fails that half of the test.
            sitesViewModel.filteredList =
                    list?.filter { site ->
                        site.siteName.contains(searchText, ignoreCase = true) || site.siteContractCode?.contains(searchText, ignoreCase = true) == true
                    }
            // Search results go only into filteredList, never into the applied base, so clearing
            // the text or reloading drops them.
            isSearched = true
            recyclerView.adapter?.notifyDataSetChanged()
        }
        return true
    }

    override fun onItemClicked(position: Int, itemView: View) {
        // Removes the bundle header row; a click on it resolves to no site and is ignored, while a
        // click on any row in a site's block selects that site.
        val site = getSite(position - 1)
        if (site != null) {
            itemView.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            siteSelectedListener.onSiteSelected(site)
            logSearchEvent()
        }
    }

    /**
     * Records whether search text was active when the site was picked, as "YES" or "NO" under the
     * SEARCH event.
     */
    fun logSearchEvent() {
        val analyticData = mutableMapOf<String, String>()
        if (isSearched) {
            analyticData["SEARCH_UTILIZED"] = "YES"
        } else {
            analyticData["SEARCH_UTILIZED"] = "NO"
        }
        sitesViewModel.logEvent("SEARCH", analyticData)
    }

    /**
     * Receives the collection after each load that has data, before any stored filter or sort is
     * reapplied.
     */
    interface SiteListLoadObserver {
        fun onSuccess(sitesCollection: ServiceFunction.SiteCollection?)
    }

    /**
     * Implemented by the owning Fragment, which the constructor relies on for its cast.
     */
    interface SiteSelectedListener {
        fun onSiteSelected(site: Site)
    }
}
