/*
 * Shows a searchable list of sites with sort and filter controls, and opens a details screen for a
 * tapped site. SiteListViewModel keeps the loaded collection, the chosen sort option and the
 * chosen filter across view recreation. SitesViewProviderManager feeds the RecyclerView and
 * carries out sort, filter and reset requests. The sort bottom sheet and the filter dialog are
 * built from the view model's collection and report back through onSortApplied, onSave and
 * onRestored. onViewCreated must run first, because it creates the view model and manager that
 * every other callback reads.
 */
package com.brivono.cortix.sitelistmodule.activities

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.AutoCompleteTextView
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.OnScrollListener
import com.brivono.cortix.analytics.AnalyticsProvider
import com.brivono.cortix.commonresources.base.model.ApiConfig
import com.brivono.cortix.commonresources.filter.FilterTypeEnum
import com.brivono.cortix.commonresources.filter.ViewGeneratortTypeEnum
import com.brivono.cortix.commonresources.filter.fragment.FilterFragment
import com.brivono.cortix.commonresources.filter.models.SectionData
import com.brivono.cortix.commonresources.filter.models.SectionDetails
import com.brivono.cortix.commonresources.ui.providers.IContentParentFragment
import com.brivono.cortix.commonresources.utils.utils.Common
import com.brivono.cortix.commonresources.utils.utils.FcmUtil
import com.brivono.cortix.remoteconfiguration.RemoteConfigProviderFactory
import com.brivono.cortix.sitedetails.SiteDetailsProvider
import com.brivono.cortix.sitedetails.models.BrowseEquipmentInfoDetails
import com.brivono.cortix.sitelistmodule.R
import com.brivono.cortix.sitelistmodule.SiteListViewProvider
import com.brivono.cortix.sitelistmodule.SitesViewProviderManager
import com.brivono.cortix.sitelistmodule.adapter.SitesAdapter
import com.brivono.cortix.sitelistmodule.filter.SiteListFilter
import com.brivono.cortix.sitelistmodule.filter.SiteListFilterModel
import com.brivono.cortix.sitelistmodule.providers.SiteListDetailProvider
import com.brivono.cortix.sitelistmodule.sorting.SortingFragment
import com.brivono.cortix.sitelistmodule.viewmodel.SiteListViewModel
import com.brivono.cortix.storageprovider.StorageProvider
import kotlinx.android.synthetic.main.fragment_site_list.view.*
import models.STATE
import models.ServiceFunction
import models.Site

class SiteListFragment : Fragment(),
    SiteListViewProvider.SiteListLoadObserver,
    SortingFragment.ISortListener,
    FilterFragment.IFilterListener,
    SiteListViewProvider.SiteSelectedListener {

    /**
     * Created only in onViewCreated when a context exists; until then every call through it is
     * skipped by the safe calls.
     */
    private var viewProviderManager: SitesViewProviderManager? = null
    /**
     * Kept from onCreateOptionsMenu so that sorting, filtering and reset can show or hide it
     * later.
     */
    private var resetMenuItem: MenuItem? = null
    /**
     * Assigned only in showSortingScreen; onSortApplied dismisses whichever sheet was shown last.
     */
    private lateinit var sortingFragment: SortingFragment
    /**
     * Set once a sort or filter is applied and cleared by onRestored; it decides whether the reset
     * item is visible each time the menu is created.
     */
    private var hasAppliedFilter = false
    // Slides the search bar and the action bar out of sight while the list is dragged, back in when it stops
    private val recyclerViewScrollListener: OnScrollListener = object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Null after the view is destroyed, in which case no animation runs.
                val view = view
                view?.apply {
                    when (newState) {
                        // The search container moves up by its own bottom edge so it leaves the
                        // top completely; the action bar moves down by the gap from its top to the
                        // root's bottom, e.g. root height 1800 and bar top 1650 give 150.
                        RecyclerView.SCROLL_STATE_DRAGGING -> {
                            (findViewById<FrameLayout>(R.id.searchViewContainer).animate()
                                .setDuration(150)
                                .translationY(-searchViewContainer.bottom.toFloat())).start()
                            (findViewById<LinearLayout>(R.id.site_list_actionContainer).animate()
                                .setDuration(150)
                                .translationY((site_list_rootView.height - site_list_actionContainer.top).toFloat())).start()
                        }
                        // Both bars return to their laid-out positions; the settling state falls
                        // to the empty branch, so the bars stay hidden during a fling until it
                        // stops.
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            (findViewById<FrameLayout>(R.id.searchViewContainer).animate().setDuration(150)
                                .translationY(0f)).start()
                            (findViewById<LinearLayout>(R.id.site_list_actionContainer).animate().setDuration(150)
                                .translationY(0f)).start()
                        }
                        else -> {
                        }
                    }
                }
            }
        }
    /**
     * Obtained with this fragment as owner, so sort and filter choices survive configuration
     * changes.
     */
    private lateinit var siteViewModel: SiteListViewModel

    /**
     * Only sets the query hint; nothing happens when the view is absent.
     */
    private fun addSearchView() {
        val view = view
        view?.apply {
            val searchView: SearchView? = findViewById(R.id.site_list_searchView)
            searchView?.queryHint= resources.getString(R.string.searchname)
        }


    }

    /**
     * Turns each siteFilter category of the loaded collection into a sort-sheet row and marks the
     * row equal to the stored sort category as selected; returns an empty list when no
     * SiteCollection is loaded.
     */
    private fun getCategoryItems(): java.util.ArrayList<SectionDetails> {
        val assetCategorySelectedList = java.util.ArrayList<SectionDetails>()
        val siteCollectionModel = siteViewModel?.sitesCollectionLiveData?.value as? ServiceFunction.SiteCollection

        siteCollectionModel?.siteFilter?.forEach {assetCategory ->
            assetCategorySelectedList.add(if (assetCategory == siteViewModel?.selectedSortOption?.first) {
                SectionDetails(name = assetCategory.assetCategoryName, isSelected = true)
            } else SectionDetails(name = assetCategory.assetCategoryName))
        }
        return assetCategorySelectedList
    }

    private fun getOrderItems(): java.util.ArrayList<SectionDetails> {
        val sortOrderItems = java.util.ArrayList<SectionDetails>()
        // The chosen label is passed unchanged to viewProviderManager.sort via onSortApplied, so
        // these strings are also the values sort receives.
        sortOrderItems.add(SectionDetails(name = "Good to Bavg", isSelected = "Good to Bavg" == siteViewModel?.selectedSortOption?.second))
        sortOrderItems.add(SectionDetails(name = "Bavg To Good", isSelected = "Bavg To Good" == siteViewModel?.selectedSortOption?.second))
        sortOrderItems.add(SectionDetails(name = "Null", isSelected = "Null" == siteViewModel?.selectedSortOption?.second))
        return sortOrderItems
    }

    /**
     * Builds a single-choice filter dialog from the loaded categories, preselecting the view
     * model's current filter; the category list is asserted non-null, so the collection must
     * already be loaded.
     */
    private fun showFilterScreen() {
        val errorMessage = getString(R.string.error_msg_sitelist_filter_)
        val filterFragment: FilterFragment =
            FilterFragment.newInstance(false, true, errorMessage)
        filterFragment.setDataList(SiteListFilter.prepareDefaultSectionData(
            siteViewModel?.sitesCollectionLiveData?.value?.siteFilter!!,
            siteViewModel?.selectedSiteFilter,
            siteViewModel?.sitesCollectionLiveData?.value?.defaultMiMap ?: emptyMap()
        ), FilterTypeEnum.SELECT_ANYONE)

        // Results come back through onSave when applied and through onRestored when reset.
        filterFragment.setFilterListener(this)
        filterFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme)
        filterFragment.show(childFragmentManager,"DialogFragment")
    }

    private fun showSortingScreen() {
        // A fresh sheet on every tap; the field then points at it so onSortApplied can dismiss it.
        sortingFragment = SortingFragment.getInstance()
        sortingFragment.iSortListener = this
        sortingFragment.setCategoryItems(getCategoryItems())
        sortingFragment.setOrderItems(getOrderItems())
        sortingFragment.show(childFragmentManager, "BottomSheetDialog")
    }


    /**
     * The reset item reflects hasAppliedFilter each time the menu is built. The screenshot setting
     * is read from remote config for the "site_list" key, and the parent cast is unchecked here,
     * so the host must implement IContentParentFragment.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.site_list_menu, menu)
        resetMenuItem = menu.findItem(R.id.reset)
        resetMenuItem?.isVisible = hasAppliedFilter
        val isScreenshotEnabled: Boolean = FcmUtil.isScreenshotEnabledForScreen(
            "site_list",
            RemoteConfigProviderFactory.getInstance()
        )
        val parentFragment = parentFragment
        (parentFragment as IContentParentFragment).enableScreenshot(isScreenshotEnabled)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
        ): View{
        return inflater.inflate(R.layout.fragment_site_list, container, false)
    }

    /**
     * Reset hides its own item and reuses the same path as the filter dialog's reset; returning
     * false leaves the event unconsumed for other handlers.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if( item.itemId == R.id.reset) {
            resetMenuItem?.isVisible = false
            onRestored()
        }

        return false
    }

    /**
     * Clears the stored filter and the applied flag before asking the manager to reset;
     * selectedSortOption is left as it was, so the sort sheet still marks the earlier choice.
     */
    override fun onRestored() {
        siteViewModel?.selectedSiteFilter = null
        hasAppliedFilter = false
        viewProviderManager?.reset()
    }

    /**
     * Replaces the stored filter with one entry per returned section. Each section is matched to a
     * category by title. The selected spinner entry's name yields the master indicator id stored
     * on that category. Checked checkbox names form the collection list, e.g. a section matching
     * category C, with spinner entry M selected and boxes A and B checked, gives
     * SiteListFilterModel(C with M's id, ["A","B"]).
     */
    override fun onSave(selectedDataList: ArrayList<SectionData>) {
        siteViewModel?.selectedSiteFilter = ArrayList()
        selectedDataList.forEach {sectionData ->
            val assetCategory = siteViewModel?.sitesCollectionLiveData?.value?.siteFilter?.firstOrNull {
                it.assetCategoryName == sectionData.title
            }
            val masterIndicatorDetails = (sectionData.contentMap)
                ?.get(ViewGeneratortTypeEnum.SPINNER)?.infoDetails
                ?.firstOrNull { it.isSelected }
            val masterIndicatorId = assetCategory?.masterIndicators
                ?.firstOrNull { it.masterIndicatorName == masterIndicatorDetails?.name }
                ?.masterIndicatorId
            // Becomes null when no spinner entry is selected or no indicator name matches, which
            // overwrites any earlier choice on the category.
            assetCategory?.selectedMasterIndicatorId = masterIndicatorId

            val assetCollections = ArrayList<String>()
            (sectionData.contentMap)
                ?.get(ViewGeneratortTypeEnum.CHECKBOX)?.infoDetails
                ?.filter { it.isSelected }
                ?.forEach {
                    assetCollections.add(it.name)
                }

            // Asserts the match, so every section title must equal some category name.
            val list = SiteListFilterModel(assetCategory!!, assetCollections)
            siteViewModel?.selectedSiteFilter?.add(list)
        }

        hasAppliedFilter = true
        // The whole rebuilt list is handed to the manager in one call after the loop.
        viewProviderManager?.applyFilter(siteViewModel?.selectedSiteFilter!!)

    }

    /**
     * Gathers request settings, user data and providers from the SiteListDetailProvider singleton.
     * It then builds the detail fragment and asks the parent to navigate to it; nothing happens
     * without a context.
     */
    override fun onSiteSelected(site : Site) {

        context?.let { context ->

            val remoteConfigProvider = RemoteConfigProviderFactory.getInstance()
            val storageProvider = StorageProvider.getInstance(context, "prefs")
            val siteListModel = (SiteListDetailProvider.getInstance() as SiteListDetailProvider).siteListInfoDetails
            val siteListRequestModel = (SiteListDetailProvider.getInstance() as SiteListDetailProvider).siteRequestDetails
            val networkProvider = (SiteListDetailProvider.getInstance() as SiteListDetailProvider).networkProvider
            val userName = (SiteListDetailProvider.getInstance() as SiteListDetailProvider).userName
            val REPORT_VERSION = (SiteListDetailProvider.getInstance() as SiteListDetailProvider).reportVersion
            val CONTRACT_API_VERSION = (SiteListDetailProvider.getInstance() as SiteListDetailProvider).contractApiVersion
            val genericParams = siteListRequestModel.params

            // Adds the service bundle id as bundleCode to the params that go into the detail
            // screen's ApiConfig.
            genericParams.put("bundleCode", siteListModel.serviceBundleId)

            val apiConfig = ApiConfig(siteListRequestModel.baseUrl,
                                      siteListRequestModel.version,
                                      siteListRequestModel.language,
                                      siteListRequestModel.headers,
                                      genericParams,siteListRequestModel.token, "")

            // A missing contract or organization is passed as an empty string.
            val fleetInfoModel = BrowseEquipmentInfoDetails(siteListModel.groupId,
                                                            site.siteContract ?: "",
                                                            site.siteId,
                                                            site.organization ?: "",
                                                            siteListModel.serviceBundleId,
                                                            siteListModel.serviceBundleName,
                                                            siteListModel.unit)
            // A copy of the tapped site in which only the period is reformatted; a period without
            // "^" yields the same text as both start and end, and a null period stays null.
            val siteInfo = Site(
                site.siteId,
                site.siteUUID,
                site.siteName,
                site.organization,
                site.siteContract,
                site.siteContractCode,
                site.organizationName,
                site.percentHealthy,
                // "start^end" shown as "From start to end", as the single-site home does
                site.period?.split("^")?.let { "${getString(R.string.from)} ${it.first()} ${getString(R.string.to)} ${it.last()}" },
                site.averageState,
                site.belowAverage,
                site.goodAverage,
                site.contractAging,
                site.assetCategoryCollection,
                site.utilityAssetCategoryList
            )

            val siteDetailsProvider= SiteDetailsProvider()
            val analyticsProvider : AnalyticsProvider = (SiteListDetailProvider.getInstance() as SiteListDetailProvider).analyticsProvider

            // The remote config instance is asserted non-null here; the resulting fragment is
            // shown through the parent's navigate.
            val siteDetailFragment: Fragment = siteDetailsProvider.getSiteDetailFragment(context,apiConfig,fleetInfoModel,siteInfo,
                                                                                         networkProvider,userName,REPORT_VERSION,CONTRACT_API_VERSION,storageProvider,false, null , analyticsProvider,remoteConfigProvider!!,(SiteListDetailProvider.getInstance() as SiteListDetailProvider).authProvider)
            (parentFragment as IContentParentFragment).navigate(siteDetailFragment)
        }
    }

    /**
     * Applies the sort only when a loaded category has the chosen name; the reset item and flag
     * are set and the sheet is dismissed even when no category matches.
     */
    override fun onSortApplied(categorySelected: String, orderSelected: String) {
        siteViewModel?.sitesCollectionLiveData?.value?.siteFilter?.firstOrNull {
            it.assetCategoryName == categorySelected
        }?.let {
            siteViewModel?.selectedSortOption = Pair(it, orderSelected)
            viewProviderManager?.sort(it, orderSelected)
        }

        resetMenuItem?.isVisible = true
        hasAppliedFilter = true
        sortingFragment.dismiss()
    }

    override fun onStop() {
        super.onStop()
        // Hides any keyboard left open by the search field when the screen stops.
        Common.hideKeyBoard(requireContext())
    }

    /**
     * A null collection changes nothing; otherwise both bars slide back into view and the scroll
     * listener is attached, so hide-on-scroll starts only after a successful load.
     */
    override fun onSuccess(collection: ServiceFunction.SiteCollection?) {
        collection?.let {
            view?.apply {
                (findViewById<FrameLayout>(R.id.searchViewContainer).animate().setDuration(150)
                    .translationY(0f)).start()
                (findViewById<LinearLayout>(R.id.site_list_actionContainer).animate().setDuration(150)
                    .translationY(0f)).start()
                findViewById<RecyclerView>(R.id.recyclerViewSiteList).addOnScrollListener(recyclerViewScrollListener)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (parentFragment as? IContentParentFragment)?.setTitle(getString(R.string.site_list))
        setHasOptionsMenu(true)
        // Must come before the manager and the click handlers, which read it.
        siteViewModel = ViewModelProvider(this).get(SiteListViewModel::class.java)

        context?.let { context ->
            viewProviderManager = SitesViewProviderManager(
                recyclerView = view.findViewById<RecyclerView>(R.id.recyclerViewSiteList),
                searchView = view.findViewById<SearchView>(R.id.site_list_searchView),
                siteSelectedListener = this,
                observer = this
            ).also {
                // The manager is initialised before the adapter below is built over it.
                it.init(context)
            }

            addSearchView()
            val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            view.recyclerViewSiteList.layoutManager = layoutManager
            // The adapter draws its data from the manager created just above.
            view.recyclerViewSiteList.adapter = SitesAdapter(viewProviderManager!!)

            // Reach the SearchView's inner text field to set its text size
            val searchTextView = view.site_list_searchView.getChildAt(0) as LinearLayout
            ((((searchTextView.getChildAt(2) as LinearLayout
                ).getChildAt(1) as LinearLayout
                ).getChildAt(0) as AutoCompleteTextView)
                ).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f)


            // Both buttons read the view model's collection when tapped, so they act on whatever
            // has loaded by then.
            view.button_site_list_sort.setOnClickListener {
                showSortingScreen()
            }
            view.button_site_list_filter.setOnClickListener {
                showFilterScreen()
            }

            // With data already present the bars stay in place; in any other state they are pushed
            // out of sight until onSuccess brings them back.
            when (siteViewModel?.sitesCollectionLiveData?.value?.instanceState) {
                is STATE.DATA_PRESENT  -> {

                }
                // Keep the bars hidden until data is present, once the layout has been measured
                else -> view.site_list_rootView.viewTreeObserver.addOnGlobalLayoutListener(
                    object : ViewTreeObserver.OnGlobalLayoutListener {
                        // Runs after layout, when the bottom, top and height values used for the
                        // offsets are measured and no longer zero.
                        override fun onGlobalLayout() {
                            (view.findViewById<FrameLayout>(R.id.searchViewContainer).animate()
                                .setDuration(150)
                                .translationY(-view.searchViewContainer.bottom.toFloat())).start()
                            (view.findViewById<LinearLayout>(R.id.site_list_actionContainer).animate()
                                .setDuration(150)
                                .translationY((view.site_list_rootView.height - view.site_list_actionContainer.top).toFloat())).start()
                            // Removed after the first pass so the bars are hidden once and later
                            // layouts don't move them again.
                            view.site_list_rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        }
                    })
            }
        }


    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Takes no arguments; all data comes from the view model and SiteListDetailProvider.
         */
        fun newInstance(): SiteListFragment {
            return SiteListFragment()
        }
    }
}
