/*
 * Drives a site search panel inside a fragment. It fills a row of search-key chips from a
 * remote-config option list, runs searches through SearchSiteViewModel, and shows either recent
 * (cached) sites or search results in one RecyclerView, whose single adapter is reused and fed new
 * UIResponseModel values. Each search result is stored in the view model as the unfiltered base
 * that onFilterApplied and onFilterReset filter against, while filteredList holds what is on
 * screen and seeds the bottom-sheet filter. Tapping a site caches it and opens a PAI list
 * fragment, whose navigation callbacks lead on to an asset fragment; both are shown through
 * IFragmentNavigator. SiteSearchRequestDetails must be configured before construction, and
 * initView must be called with each new container view before the panel is used.
 */
package com.brivono.cortixportfolio.sitesearch

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckedTextView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import apiManager.repository.impl.SearchKeyOptions
import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.snackbar.Snackbar
import com.brivono.cortix.asset.models.AssetInfoDetails
import com.brivono.cortix.asset.utils.AssetDetailProvider
import com.brivono.cortix.asset.utils.AssetRequestSpecificDetails
import com.brivono.cortix.asset.utils.IAssetResponseCallback
import com.brivono.cortix.commonresources.apiconfig.ApiConfigurationProvider
import com.brivono.cortix.commonresources.base.model.ApiConfig
import com.brivono.cortix.commonresources.base.model.UIResponseModel
import com.brivono.cortix.commonresources.filter.models.SectionDetails
import com.brivono.cortix.commonresources.utils.utils.ToastUtil
import com.brivono.cortix.pai.INavigationListener
import com.brivono.cortix.pai.paiassetlist.model.PaiListDetailsProvider
import com.brivono.cortix.pai.paiassetlist.model.PaiListRequestDetails
import com.brivono.cortixportfolio.R
import models.STATE
import models.SiteSearchModel
import models.pai.AssetCategory
import apiManager.repository.NetworkError

/**
 * State lives across view recreation: searchViewContainer is replaced in initView, while the chip
 * selection, header text, flags and adapter survive so a rebuilt view can be restored.
 * iFragmentNavigator is cast to Fragment for the view model scope and the child fragment manager,
 * so it must be a Fragment.
 */
class SiteSearchViewDataHandler(private var searchViewContainer: View,
                                private val iFragmentNavigator: IFragmentNavigator,
                                private val iSiteSearchFilterListener: SiteSearchFilterFragment.ISiteSearchFilterListener,
                                val iRefreshTokenListener: IRefreshTokenListener) {

    private lateinit var siteSearchViewModel: SearchSiteViewModel
    private var siteSearchAdapter: SiteSearchResultAdapter? = null
    private var defaultOptions: SearchKeyOptions? = null
    /**
     * Its key is sent with each search. It is set by a chip click, by resetChipsView, or to the
     * default option when the chips are built with nothing selected.
     */
    var selectedChipValue: SearchKeyOptions? = null
    /**
     * Holds either the recent-searches or the search-results string. initView compares it with the
     * recent-searches string to decide whether the delete-all icon shows.
     */
    var headerText = ""
    /**
     * Read by the swipe callback on every gesture. It is true while recent searches are listed, so
     * rows can be swiped away, and false while search results are listed.
     */
    var isSwipeEnabled = false
        private set
    /**
     * Remembered so initView can restore the filter icon after the view is rebuilt.
     */
    var isFilterIconShown = false


    /**
     * Non-null while the filter sheet is open. showFilterScreen opens nothing while it is set, and
     * onDismiss clears it.
     */
    private var filterFragment: SiteSearchFilterFragment? = null
    /**
     * The last model shown from a search or a filter. Its result list is what the filter sheet is
     * built from.
     */
    var filteredList: UIResponseModel<List<SiteSearchModel>>? = null


    interface IFragmentNavigator {
        /**
         * Receives each fragment to show: the PAI list after a site tap, and the asset screen
         * after that.
         */
        fun navigate(fragment: Fragment)
    }


    /**
     * Asked for a new token when a search fails with code 401; onSuccess hands the token back so
     * the search can be repeated.
     */
    interface IRefreshTokenListener {
        fun onRequestRefreshToken(callBack: IResultCallBack)
        interface IResultCallBack {
            fun onSuccess(token: String)
        }
    }

    init {
        // Scoped to the fragment, so the view model and its cached and default data outlive this
        // handler's views. The `!!` calls need SiteSearchRequestDetails.apiConfig and
        // driverFactory to be set before construction.
        siteSearchViewModel = ViewModelProvider(this.iFragmentNavigator as Fragment)[SearchSiteViewModel::class.java]
        headerText = searchViewContainer.context.getString(R.string.recent_searches)
        isSwipeEnabled = true
        siteSearchViewModel.init(SiteSearchRequestDetails.apiConfig!!, SiteSearchRequestDetails.driverFactory?.get()!!)
    }


    /**
     * Clears every cached site in the view model and shows the model it returns, then hides the
     * delete-all icon since nothing is left.
     */
    private fun deleteAllSearches() {
        updateSiteSearchAdapter(siteSearchViewModel.deleteAllCachedSites())
        showOrHideDeleteIconInHeader(false)
    }

    /**
     * Removes the row's model from the cache first and then from the adapter. deleteSite swaps in
     * a shorter list, so the check below sees the list after removal and hides the delete-all icon
     * once the last row is gone.
     */
    private fun deleteSearch(position: Int) {
        siteSearchAdapter?.siteSearchModel?.result?.get(position)?.let {
            siteSearchViewModel.deleteSearchCachedSite(it)
            siteSearchAdapter?.deleteSite(position)
            siteSearchAdapter?.siteSearchModel?.result?.let { list ->
                if (list.isEmpty()) {
                    showOrHideDeleteIconInHeader(false)
                }
            }
        }
    }

    /**
     * Attaches a swipe-to-delete ItemTouchHelper to the results list. It runs again on every
     * search and on each initView.
     */
    private fun initSwipeHandler(view : View) {
        val swipeHandler = object : SiteSearchSwipeDeleteCallback(view.context) {
            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                // Checked on each gesture, so changing isSwipeEnabled takes effect without
                // reattaching. ACTION_STATE_IDLE is 0, which as movement flags allows neither
                // swipe nor drag.
                return if (isSwipeEnabled) {
                    super.getMovementFlags(recyclerView, viewHolder)
                } else {
                    ItemTouchHelper.ACTION_STATE_IDLE
                }
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, i: Int) {
                if (isSwipeEnabled) {
                    // adapterPosition is the row's current place in the adapter, which
                    // deleteSearch uses to find and remove the model.
                    deleteSearch(viewHolder.adapterPosition)
                }
            }
        }

        val itemTouchHelper = ItemTouchHelper(swipeHandler)
        itemTouchHelper.attachToRecyclerView(view.findViewById(R.id.recyclerview_shortcut_site_result))
    }


    /**
     * Builds one checkable chip per option, in the order given, into the flex container. The
     * option marked isDefault is remembered (the last one if several are marked). A chip is
     * checked up front when its key matches the current selection, so a rebuilt view keeps the
     * user's choice.
     */
    private fun loadChipsView(chipList: List<SearchKeyOptions>) {
        val chipContainer =
            searchViewContainer.findViewById<FlexboxLayout>(R.id.chip_container)
        val chipParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // Margins and padding come from dimension resources, falling back to 8 raw pixels only
        // when no context is reachable.
        chipParams.leftMargin = searchViewContainer.context?.resources?.getDimensionPixelSize(
            com.brivono.cortix.sitelistmodule.R.dimen.margin8
        ) ?: 8
        chipParams.topMargin = searchViewContainer.context?.resources?.getDimensionPixelSize(
            com.brivono.cortix.sitelistmodule.R.dimen.margin8
        ) ?: 8
        val padding =
            searchViewContainer.context?.resources?.getDimensionPixelSize(R.dimen.margin8) ?: 8
        var defaultSelectedPosition = 0
        chipList.forEachIndexed { index, searchKeyOptions ->
            val chip = AppCompatCheckedTextView(chipContainer.context).apply {
                background = searchViewContainer.context?.getDrawable(
                    com.brivono.cortix.commonresources.R.drawable.site_list_filter_sort_background
                )
                setPadding(padding, padding, padding, padding)
                if (searchKeyOptions.isDefault) {
                    defaultOptions = searchKeyOptions
                    defaultSelectedPosition = index
                }
                if (selectedChipValue != null && selectedChipValue?.key == searchKeyOptions.key) {
                    isChecked = true
                }

                // Selects this option, unchecks every other chip, then flips this chip's own
                // checked state, so the chips act as a single-choice group.
                setOnClickListener {
                    selectedChipValue = searchKeyOptions
                    unSelectOther(index, container = chipContainer)
                    isChecked = !(it as AppCompatCheckedTextView).isChecked
                }
                layoutParams = chipParams
                textSize = 12f
                // Shows the display name whose language code matches the configured language.
                // first() throws NoSuchElementException if no name matches, so every option needs
                // a name in that language.
                text = searchKeyOptions.displayNames.filter {
                    it.languageCode.equals(SiteSearchRequestDetails.apiConfig?.language)
                }.first().dn
            }
            chipContainer.addView(chip)
        }
        // With no earlier selection, falls back to the default option and checks its chip.
        // Example: options sorted as [A, B (default), C] give position 1, so B is checked and
        // selected. If no option is marked default, the chip at position 0 is checked while
        // selectedChipValue stays null.
        if (selectedChipValue == null) {
            selectedChipValue = defaultOptions
            (chipContainer.getChildAt(defaultSelectedPosition) as AppCompatCheckedTextView).isChecked =
                true
        }
    }


    /**
     * Reads the option list from the remote config key KEY_SITE_SEARCH_OPTIONS, passing an empty
     * string when no provider is set. The view model parses it into options, which are sorted by
     * ascending order before the chips are built.
     */
    private fun loadSiteOptions() {
        loadChipsView(siteSearchViewModel.getSearchOptions(SiteSearchRequestDetails.remoteConfigProvider?.getString("KEY_SITE_SEARCH_OPTIONS") ?: "").sortedBy {
            it.order
        } )
    }

    /**
     * Builds the asset request from the tapped site and the asset picked in the PAI list, then
     * shows the fragment that AssetDetailProvider returns. Only the site's first subscription is
     * read, so subscriptions must not be empty.
     */
    private fun navigateToAsset(
        destination: String,
        assetId: String,
        assetUUid: String,
        assetName: String,
        assetCategory: String,
        model: SiteSearchModel,
        navigationListener: INavigationListener
    ) {
        // The subscription period is the first subscription's start date, the localized to string
        // and the end date, joined by single spaces.
        val allAssetsDetails = AssetInfoDetails(
            "assetDDMastrIndTile",
            assetId,
            model.subscriptions.first().subscriptionId,
            model.siteCode,
            model.org,
            "",
            assetUUid,
            model.id,
            ApiConfigurationProvider.apiVersions.paiVersion,
            model.subscriptions.first().subscriptionCode,
            model.subscriptions.first().subscriptionStartDate + " " +searchViewContainer.context.getString(R.string.to)+ " " + model.subscriptions.first().subscriptionEndDate,
            assetCategory,
            SiteSearchRequestDetails.apiConfig?.group ?: "",
            ApiConfigurationProvider.apiVersions.paiMetadataVersion
        )

        // Headers come from the shared apiConfig. A missing token gives an empty Authorization
        // value, and a missing language falls back to en.
        val assetHeaders = HashMap<String, String>()
        assetHeaders["Authorization"] = SiteSearchRequestDetails.apiConfig?.token ?: ""
        assetHeaders["Accept-Language"] = SiteSearchRequestDetails.apiConfig?.language ?: "en"
        assetHeaders["Content-Type"] = "application/json"
        val additionalAssetParameters = HashMap<String, String>()
        additionalAssetParameters["assetUuid"] = assetUUid
        val assetApiConfig = AssetRequestSpecificDetails(SiteSearchRequestDetails.apiConfig?.baseURL, ApiConfigurationProvider.apiVersions.dsRestVersion, SiteSearchRequestDetails.apiConfig?.language, assetHeaders, additionalAssetParameters, SiteSearchRequestDetails.apiConfig?.token)
        val assetsProvider = AssetDetailProvider(SiteSearchRequestDetails.iNetworkProvider, SiteSearchRequestDetails.iStorageProvider, assetApiConfig,allAssetsDetails, navigationListener, SiteSearchRequestDetails.authProvider)
        assetsProvider.setRemoteConfigProvider(SiteSearchRequestDetails.remoteConfigProvider)
        val fragment = assetsProvider.getAssetFragment(searchViewContainer.context, model.subscriptions.first().subscriptionCode, model.org, assetName, model.siteName, destination, object: IAssetResponseCallback {

        } )
        iFragmentNavigator.navigate(fragment)
    }

    /**
     * Opens the PAI list for a site. The request details and ApiConfig repeat the shared base URL,
     * token and language, with the first subscription's code as contractCode. The subscription
     * period here joins the start and end dates with the literal " to ".
     */
    private fun navigateToPailist(siteSearchModel: SiteSearchModel) {
        val parentAssetDetails = PaiListRequestDetails(
            siteUuid = siteSearchModel.id,
            contractCode = siteSearchModel.subscriptions.first().subscriptionCode,
            locationId = siteSearchModel.siteCode,
            organizationId = siteSearchModel.org,
            serviceBundleId = "",
            paiVersion = ApiConfigurationProvider.apiVersions.paiVersion,
            contractId = siteSearchModel.subscriptions.first().subscriptionId,
            siteName = siteSearchModel.siteName,
            organizationName = siteSearchModel.org,
            subscriptionPeriod = siteSearchModel.subscriptions.first().subscriptionStartDate  + " to " +siteSearchModel.subscriptions.first().subscriptionEndDate,
            iNavigationListener = object : INavigationListener {
                // Both listeners forward to navigateToAsset with the same site and pass themselves
                // along, so taps inside the asset screen keep routing through this handler.
                override fun onNavigate(
                    destination: String,
                    assetId: String,
                    assetUUid: String,
                    assetName: String,
                    assetCategory: String
                ) {
                    navigateToAsset(destination, assetId,assetUUid, assetName, assetCategory, siteSearchModel, this)
                }
            },
            assetCategoriesList = emptyList<AssetCategory>(),
            groupId = SiteSearchRequestDetails.apiConfig?.group ?: "",
            siteId = "",
            paiMetadataVersion = ApiConfigurationProvider.apiVersions.paiMetadataVersion
        )
        val apiConfig = ApiConfig(
            SiteSearchRequestDetails.apiConfig?.baseURL ?: "",
            ApiConfigurationProvider.apiVersions.dsRestVersion,
            SiteSearchRequestDetails.apiConfig?.language ?: "en",
            hashMapOf("Authorization" to (SiteSearchRequestDetails.apiConfig?.token ?: ""),
                "Accept-Language" to (SiteSearchRequestDetails.apiConfig?.language ?: "en"),
                "Content-Type" to "application/json"),
            hashMapOf("contractCode" to siteSearchModel.subscriptions.first().subscriptionCode),
            SiteSearchRequestDetails.apiConfig?.token ?: "",
            ""
        )

        val provider =
            PaiListDetailsProvider()

        // The `!!` calls need the network, storage, auth and remote-config providers in
        // SiteSearchRequestDetails to be set before a site is tapped.
        val paiFragment = provider.getPaiListFragment(
            parentAssetDetails,
            apiConfig,
            SiteSearchRequestDetails.iNetworkProvider!!,
            SiteSearchRequestDetails.iStorageProvider!!,
            SiteSearchRequestDetails.authProvider!!,
            SiteSearchRequestDetails.remoteConfigProvider!!,
            object : INavigationListener {
                // Parameters are named differently from the listener above but are passed by
                // position, so parentId lands in assetId and assetId lands in assetUUid of
                // navigateToAsset.
                override fun onNavigate(
                    destination: String,
                    parentId: String,
                    assetId: String,
                    assetTitle: String,
                    assetCat: String
                ) {
                    navigateToAsset(destination,parentId, assetId, assetTitle, assetCat, siteSearchModel, this)

                }
            }
        )
        iFragmentNavigator.navigate(paiFragment)
    }

    /**
     * Caching before navigating puts the site into the recent-searches list the next time cached
     * results load.
     */
    private fun onSiteClicked(siteModel: SiteSearchModel) {
        siteSearchViewModel.cacheSite(siteModel)
        navigateToPailist(siteModel)
    }

    /**
     * Sets the selection and rechecks chips by matching each chip's text against the option's
     * display name in the configured language, since chips keep no link to their options. With a
     * null option no chip stays checked. first with a predicate throws if the option has no name
     * in that language.
     */
    private fun resetChipsView(container: ViewGroup, selectedChipValue: SearchKeyOptions?) {
        this@SiteSearchViewDataHandler.selectedChipValue = selectedChipValue
        for (i in 0 until container.childCount) {
            val v = container.getChildAt(i) as CheckedTextView
            v.isChecked = false
            if (v.text == selectedChipValue
                    ?.displayNames?.first {
                    it.languageCode.equals(SiteSearchRequestDetails.apiConfig?.language)
                }?.dn
            ) {
                v.isChecked = true
            }
        }
    }

    /**
     * Clears the unfiltered base data so results from an earlier search or list are not used in
     * filtering.
     */
    private fun resetDefaultSiteSearchData() {
        siteSearchViewModel.setDefaultSiteResponseData(null)
    }

    /**
     * Repeats the search with the text now in the SearchView and the key of the selected chip. The
     * error row's retry button and the token refresh both come here.
     */
    internal fun retry(){
        val searchedText = searchViewContainer.findViewById<FrameLayout>(R.id.searchViewContainer)
            .findViewById<SearchView>(R.id.shortcut_site_searchView).query.toString()
        val key = selectedChipValue?.key!!
        searchSite(searchedText, key)
    }

    /**
     * Runs a search and shows each state that the view model's LiveData emits. Swipe deletion is
     * switched off for results, and the previous filter selection is dropped so the filter sheet
     * is rebuilt from the new results. The observer is tied to the container's context, which must
     * be a LifecycleOwner such as the hosting activity.
     */
    private fun searchSite(
        searchedText: String,
        key: String
    ) {
        resetDefaultSiteSearchData()
        isSwipeEnabled = false
        initSwipeHandler(searchViewContainer)
        siteSearchViewModel.selectedFilterData = null
        siteSearchViewModel.searchSite(searchedText, key)
            .observe((searchViewContainer.context as LifecycleOwner), object :
                Observer<UIResponseModel<List<SiteSearchModel>>> {
                override fun onChanged(model: UIResponseModel<List<SiteSearchModel>>) {
                    // Every emission, including loading and errors, becomes the unfiltered base
                    // that onFilterApplied and onFilterReset work from.
                    siteSearchViewModel.setDefaultSiteResponseData(
                        model.result)
                    when (model.state) {
                        is STATE.DATA_PRESENT -> {
                            isFilterIconShown = true
                            showOrHideFilterIcon(isFilterIconShown)
                            updateSiteSearchAdapter(model)
                        }

                        is STATE.LOADING -> {
                            updateSiteSearchAdapter(model)
                        }

                        is STATE.ERROR -> {
                            // Unauthorized: refresh the token and repeat the search
                            if ((model.state as STATE.ERROR)
                                    .errorDetails.let { (it as NetworkError).code } == 401
                            ){
                                // The list is not updated on a 401, so the rows shown before stay
                                // until the retried search emits. errorDetails must be a
                                // NetworkError for the cast above.
                                iRefreshTokenListener.onRequestRefreshToken(
                                    object: IRefreshTokenListener.IResultCallBack{
                                        override fun onSuccess(token: String) {
                                            siteSearchViewModel.updateToken(token)
                                            retry()
                                        }
                                    }
                                )
                            }else {
                                updateSiteSearchAdapter(model)
                            }
                        }

                        is STATE.NO_DATA -> {
                            isFilterIconShown = false
                            showOrHideFilterIcon(isFilterIconShown)
                            updateSiteSearchAdapter(model)
                        }

                        else -> {
                            // Any other state hides the filter icon without touching the list.
                            isFilterIconShown = false
                            showOrHideFilterIcon(isFilterIconShown)
                        }
                    }
                    // Runs for every state, so even a loading or error model becomes filteredList,
                    // the header switches to search results, and the delete-all icon is hidden.
                    filteredList = model
                    headerText = searchViewContainer.context.getString(R.string.search_results)
                    searchViewContainer.findViewById<TextView>(R.id.tv_header).text = headerText
                    showOrHideDeleteIconInHeader(false)
                }
            })
    }

    /**
     * Sets a query hint built from localized strings for search, in, site code, site name and
     * organization, and shows the search view's frame. No query listener is set here;
     * onQueryTextSubmit and onQueryTextChange handle queries when called.
     */
    private fun setSearchListener(){
        searchViewContainer.findViewById<SearchView>(R.id.shortcut_site_searchView).apply {
            queryHint = "${searchViewContainer.context.getString(R.string._search)} ${searchViewContainer.context.getString(R.string._in)} ${searchViewContainer.context.getString(R.string.site_code)}, ${searchViewContainer.context.getString(R.string.site_name)}, ${searchViewContainer.context.getString(R.string.organization)}...."

        }
        searchViewContainer.findViewById<FrameLayout>(R.id.searchViewContainer).visibility = View.VISIBLE
    }

    /**
     * Opens the filter bottom sheet in the fragment's child fragment manager, at most once until
     * onDismiss clears filterFragment. Filter data is prepared from the shown results only when
     * none is kept from an earlier filter, so the sheet reopens with the last selection.
     * filteredList and its result must be non-null.
     */
    private fun showFilterScreen(){
        if (filterFragment == null){
            filterFragment = SiteSearchFilterFragment.instance
            if (siteSearchViewModel.selectedFilterData == null) {
                siteSearchViewModel.selectedFilterData = SiteSearchHelper().prepareSiteSearchFilterData(filteredList?.result!!, siteSearchViewModel.selectedFilterData, searchViewContainer.context)
            }
            filterFragment?.setData(siteSearchViewModel.selectedFilterData!!)
            filterFragment?.setFilterListener(iSiteSearchFilterListener)

            filterFragment?.show((iFragmentNavigator as Fragment).childFragmentManager, "BottomSheetDialog")
        }
    }

    /**
     * INVISIBLE keeps the icon's space in the header, while the filter icon below uses GONE and
     * gives up its space.
     */
    internal fun showOrHideDeleteIconInHeader(isShow: Boolean){
        if (isShow) {
            searchViewContainer.findViewById<ImageView>(R.id.img_delete_searches).visibility = View.VISIBLE
        }else {
            searchViewContainer.findViewById<ImageView>(R.id.img_delete_searches).visibility = View.INVISIBLE
        }
    }

    internal fun showOrHideFilterIcon(isShow: Boolean){
        if (isShow) {
            searchViewContainer.findViewById<ImageView>(R.id.shortcut_filter_buttons).visibility = View.VISIBLE
        }else {
            searchViewContainer.findViewById<ImageView>(R.id.shortcut_filter_buttons).visibility = View.GONE
        }
    }

     internal fun unSelectOther(selected: Int, container: ViewGroup) {
        for (i in 0 until container.childCount) {
            if (i != selected) {
                val v1: View = container.getChildAt(i)
                (v1 as CheckedTextView).isChecked = false
            }
        }
    }


    /**
     * Reuses one adapter for every list: later calls swap its model and redraw all rows. The first
     * call also sets a vertical layout manager and wires row taps to onSiteClicked and the error
     * row to retry.
     */
    internal fun updateSiteSearchAdapter(model: UIResponseModel<List<SiteSearchModel>>) {
        if (siteSearchAdapter != null){
            siteSearchAdapter?.siteSearchModel = model
            siteSearchAdapter?.notifyDataSetChanged()
        }else {
            searchViewContainer.findViewById<RecyclerView>(R.id.recyclerview_shortcut_site_result)
                .layoutManager =
                LinearLayoutManager(searchViewContainer.context, LinearLayoutManager.VERTICAL, false)

            siteSearchAdapter = SiteSearchResultAdapter(model,
                onSiteClicked = {
                    onSiteClicked(it)
                },
                retryClicked = {
                    retry()
                }
            )
            searchViewContainer.findViewById<RecyclerView>(R.id.recyclerview_shortcut_site_result).adapter =
                siteSearchAdapter
        }
    }

    /**
     * Shows the recent (cached) sites. It clears the base data, enables swipe deletion and hides
     * the filter icon, since these lists are not filtered. The delete-all icon shows only when
     * cached data is present.
     */
    fun getCachedResults(){
        resetDefaultSiteSearchData()
        isFilterIconShown = false
        isSwipeEnabled = true
        showOrHideFilterIcon(isFilterIconShown)
        siteSearchViewModel.getCahchedSites()
            .observe((searchViewContainer.context as LifecycleOwner), object : Observer<UIResponseModel<List<SiteSearchModel>>>{
                override fun onChanged(model: UIResponseModel<List<SiteSearchModel>>) {

                    headerText =  searchViewContainer.context.getString(R.string.recent_searches)
                    searchViewContainer.findViewById<TextView>(R.id.tv_header).text = headerText
                    if (model.state is STATE.DATA_PRESENT) {
                        showOrHideDeleteIconInHeader(true)
                    }else
                        showOrHideDeleteIconInHeader(false)
                    updateSiteSearchAdapter(model)
                }
            })
    }

    /**
     * Binds the handler to a new container view and restores what the old view showed: header
     * text, delete-all icon, chips, adapter, swipe handler, click listeners and filter icon. It
     * must run before the other view methods, which all look up views in searchViewContainer.
     */
    fun initView(container: View) {
        searchViewContainer = container
        searchViewContainer.findViewById<TextView>(R.id.tv_header).text = headerText
        // The header text doubles as a mode flag: the recent-searches text means the deletable
        // cached list is on screen.
        if (headerText.equals(searchViewContainer.context.getString(R.string.recent_searches)))
            showOrHideDeleteIconInHeader(true)
        else
            showOrHideDeleteIconInHeader(false)

        val chipContainer =
            searchViewContainer.findViewById<FlexboxLayout>(R.id.chip_container)

        // Chips are built only into an empty container, so calling initView again on the same view
        // adds no duplicates.
        if (chipContainer.childCount == 0)
            loadSiteOptions()
        searchViewContainer.findViewById<RecyclerView>(R.id.recyclerview_shortcut_site_result)
            .layoutManager =
            LinearLayoutManager(container.context, LinearLayoutManager.VERTICAL, false)
        setSearchListener()

        // The adapter outlives the old view and is reattached here. On the first call it is still
        // null until updateSiteSearchAdapter creates it.
        searchViewContainer.findViewById<RecyclerView>(R.id.recyclerview_shortcut_site_result).adapter =
            siteSearchAdapter


        initSwipeHandler(searchViewContainer)

        searchViewContainer.findViewById<ImageView>(R.id.img_delete_searches)
            .setOnClickListener {
                deleteAllSearches()
            }

        searchViewContainer.findViewById<ImageView>(R.id.shortcut_filter_buttons).setOnClickListener {
            showFilterScreen()
        }
        showOrHideFilterIcon(isFilterIconShown)
    }

    /**
     * Lets showFilterScreen open the sheet again.
     */
    fun onDismiss(){
        filterFragment = null
    }


    /**
     * Filters the unfiltered base data by the sheet's choices. For each of organization, site
     * code, site name and contract, the selected entries other than All are collected; an empty
     * set becomes null and puts no limit on that field, and only the first selected entry is
     * compared. Example: selecting org X and nothing else keeps the rows whose org is X. The
     * filter data is then rebuilt from the kept rows with the current selection and pushed to the
     * open sheet.
     */
    fun onFilterApplied(siteSearchFilterData: SiteSearchHelper.SiteSearchFilterData){
        val selectedOrgs = (siteSearchFilterData.map[SiteSearchHelper.FilterDataType.ORGANIZATION.name]
                as List<SectionDetails>?)?.filter {
            it.isSelected && it.id != "All"
        }?.takeIf { it.isNotEmpty() }
        val selectedSiteIds = (siteSearchFilterData.map[SiteSearchHelper.FilterDataType.SITECODE.name]
                as List<SectionDetails>?) ?.filter {
            it.isSelected  && it.id != "All"
        }?.takeIf { it.isNotEmpty() }
        val selectedSiteNames = (siteSearchFilterData.map[SiteSearchHelper.FilterDataType.SITENAME.name]
                as List<SectionDetails>?) ?.filter {
            it.isSelected  && it.id != "All"
        }?.takeIf { it.isNotEmpty() }
        val selectedSubscriptionCodes  = (siteSearchFilterData.map[SiteSearchHelper.FilterDataType.CONTRACT.name]
                as List<SectionDetails>?) ?.filter {
            it.isSelected  && it.id != "All"
        }?.takeIf { it.isNotEmpty() }


        val selectedOrg =  selectedOrgs?.first()
        val selectedSiteId = selectedSiteIds?.first()
        val selectedSiteName = selectedSiteNames?.first()
        val selectedSubscriptionCode = selectedSubscriptionCodes?.first()

        filteredList?.result =  siteSearchViewModel.getDefaultSiteResponseData()?.filter {
            (selectedOrg == null || selectedOrg.id == it.org) &&
                    (selectedSiteId == null || selectedSiteId.id == it.siteCode) &&
                    (selectedSiteName == null || selectedSiteName.id == it.siteName) &&
            (selectedSubscriptionCode == null || selectedSubscriptionCode.id == it.subscriptions.first().subscriptionCode)
        }
        // An empty result switches to the no-data row; otherwise the kept rows are shown.
        if (filteredList?.result?.isEmpty() == true){
            filteredList?.state = STATE.NO_DATA()
        }else{
            filteredList?.state = STATE.DATA_PRESENT()
        }
        // filteredList must already be set by a search, since this method and onFilterReset use
        // `!!` on it.
        updateSiteSearchAdapter(filteredList!!)
        siteSearchViewModel.selectedFilterData = SiteSearchHelper().prepareSiteSearchFilterData(filteredList?.result?: emptyList(), siteSearchViewModel.selectedFilterData, searchViewContainer.context)
        filterFragment?.updateFilterData(siteSearchViewModel.selectedFilterData!!)
    }

    /**
     * Restores the full unfiltered results and drops the kept filter selection, so the next sheet
     * is rebuilt from scratch. The state becomes no-data when the base is null or empty.
     */
    fun onFilterReset(){
        filteredList?.result = siteSearchViewModel.getDefaultSiteResponseData()
        if (siteSearchViewModel.getDefaultSiteResponseData().isNullOrEmpty()){
            filteredList?.state = STATE.NO_DATA()
        }else{
            filteredList?.state = STATE.DATA_PRESENT()
        }
        siteSearchViewModel.selectedFilterData = null
        updateSiteSearchAdapter(filteredList!!)
    }


    /**
     * Searches only for queries of 3 characters or more. The elvis makes a null query count as 0,
     * so it shows the snackbar. Returning false lets the SearchView also perform its default
     * action.
     */
    fun onQueryTextSubmit(query: String?): Boolean {
        if (query?.length?: 0 >= 3) {
            val searchedText = query?: ""
            val key = selectedChipValue?.key?: ""
            searchSite(searchedText, key)
        }else{
            ToastUtil.showSnackbar(searchViewContainer,   searchViewContainer.context.getString(R.string.query_shd_not_be_less_than_3_letters), Snackbar.LENGTH_SHORT)
        }
        return false
    }

    /**
     * Any text shows the chips so a key can be picked. Clearing the text resets the chips to the
     * default option, hides them and brings back the recent-searches list.
     */
    fun onQueryTextChange(newText: String?): Boolean {
        if (newText != null && newText.length > 0) {
            searchViewContainer.findViewById<FlexboxLayout>(R.id.chip_container)
                .visibility = View.VISIBLE

        } else {
            resetChipsView(searchViewContainer.findViewById<FlexboxLayout>(R.id.chip_container),
                defaultOptions
            )
            searchViewContainer.findViewById<FlexboxLayout>(R.id.chip_container)
                .visibility = View.GONE
            getCachedResults()
        }
        return false
    }

    /**
     * Shows either the site rows or a single status row for loading, no data or error, chosen from
     * the model's state rather than from each position.
     */
    class SiteSearchResultAdapter(var siteSearchModel: UIResponseModel<List<SiteSearchModel>>, private val onSiteClicked: (SiteSearchModel) -> Unit,
                                  private val retryClicked: () -> Unit) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * View type codes returned by getItemViewType and decoded in onCreateViewHolder.
         */
        private var SUCCESS = 0
        private val NODATA = 1
        private val ERROR = 2
        private val LOADING = 3

        /**
         * The result list is copied before removal so the model's list is replaced, not changed in
         * place. Once it is empty, the state becomes NO_DATA and getItemCount reports the single
         * no-data row, so the removed row changes into it instead of leaving.
         */
        fun deleteSite(position: Int) {
            val list : MutableList<SiteSearchModel>? = siteSearchModel.result?.toMutableList()
            list?.removeAt(position)
            siteSearchModel.result = list
            if (list?.isEmpty() == true) {
                siteSearchModel.state = STATE.NO_DATA()
                notifyItemChanged(position)
            } else notifyItemRemoved(position)
        }

        /**
         * Only DATA_PRESENT shows one row per site; every other state shows exactly one status
         * row. Example: 3 results give 3 rows, and a loading state gives 1.
         */
        override fun getItemCount(): Int {
            return when (siteSearchModel.state){
                is STATE.DATA_PRESENT -> siteSearchModel.result?.size ?: 0
                else ->  1
            }
        }

        /**
         * Every row in a list has the same type, since the type depends only on the state.
         */
        override fun getItemViewType(position: Int): Int {
            return when (siteSearchModel.state) {
                is STATE.ERROR -> ERROR
                is STATE.DATA_PRESENT -> SUCCESS
                is STATE.NO_DATA -> NODATA
                else -> {
                    LOADING
                }
            }
        }

        /**
         * Only site rows and error rows bind data; loading and no-data rows are complete once
         * created. For a site row, result must hold an item at position.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is SiteSearchViewHolder) {
                siteSearchModel.result?.get(position).let { item ->
                    holder.bind(item!!)
                }
            } else if (holder is ErrorViewHolder) {
                holder.bind(retryClicked)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                NODATA -> {
                    NoDataViewHolder(
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.row_item_no_data_common, parent, false)
                    )
                }

                ERROR -> {
                    ErrorViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_item_error, parent, false))
                }

                SUCCESS -> {
                    SiteSearchViewHolder(
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.item_site_search, parent, false),
                        onSiteClicked
                    )
                }

                else -> {
                    LoadingViewHolder(
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.loading_item_view, parent, false)
                    )
                }
            }
        }
    }

    /**
     * Glide loads the logo drawable into the pgbar image once, when the holder is created.
     */
    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            Glide.with(itemView.context).load(com.brivono.cortix.commonresources.R.drawable.cortix_logo)
                .into(itemView.findViewById<View>(com.brivono.cortix.commonresources.R.id.pgbar) as ImageView)
        }
    }

    class NoDataViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class ErrorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvError = itemView.findViewById<TextView>(R.id.titleTextView)
        private val btnRetry = itemView.findViewById<Button>(R.id.retryButton)

        /**
         * Sets the failure message and wires the retry button to the adapter's retry callback,
         * which reruns the current search.
         */
        fun bind(retryClicked: () -> Unit) {
            tvError.text = tvError.context.getString(R.string.api_failure_message)
            btnRetry.setOnClickListener {
                retryClicked.invoke()
            }
        }
    }

    class SiteSearchViewHolder(itemView: View, val onSiteClicked: (SiteSearchModel) -> Unit) :
        RecyclerView.ViewHolder(itemView) {
        private val tvSiteName = itemView.findViewById<TextView>(R.id.tv_site)
        private val tvOrgName = itemView.findViewById<TextView>(R.id.tv_org_name)

        /**
         * The whole row opens the site. Example: site code S1, name N, first subscription code C
         * and org O give "S1, N, C, O" on the first line, with city, state and zip on the second.
         */
        fun bind(siteSearchModel: SiteSearchModel) {
            itemView.setOnClickListener {
                onSiteClicked(siteSearchModel)
            }
            tvSiteName.text = "${siteSearchModel.siteCode}, ${siteSearchModel.siteName}, ${siteSearchModel.subscriptions.first().subscriptionCode}, ${siteSearchModel.org}"
            tvOrgName.text = "${siteSearchModel.city}, ${siteSearchModel.state}, ${siteSearchModel.zipCode}"
        }
    }
}
