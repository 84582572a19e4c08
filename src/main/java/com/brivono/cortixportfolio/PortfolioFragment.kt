/*
 * Shows the portfolio screen: a list of shortcuts and service bundles for serviced users, or a
 * not-serviced notice with an optional live connect button, with a site search panel that slides
 * over the list. onCreateView writes shared search settings into SiteSearchRequestDetails, then
 * creates a SiteSearchViewDataHandler that calls back into this fragment for navigation, filter
 * events and token refresh. onViewCreated measures the layout once and parks the search bar above
 * the screen and the result container below it. showSiteSearchUi and hideSiteSearchUi animate
 * these views in and out. The isSearchShowing and isFilterApplied flags decide whether the close
 * and reset menu items are visible, even when the menu is built after a flag changed.
 */
package com.brivono.cortixportfolio

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import apiManager.repository.impl.ApiConfig
import apiManager.repository.impl.DriverFactory

import com.brivono.cortix.commonresources.apiconfig.ApiConfigurationProvider
import com.brivono.cortix.commonresources.ui.providers.IContentParentFragment
import com.brivono.cortix.commonresources.utils.utils.Common
import com.brivono.cortix.commonresources.utils.utils.FcmUtil
import com.brivono.cortix.liveconnect.LiveConnectProvider
import com.brivono.cortix.sitelistmodule.model.SiteRequestDetails
import com.brivono.cortix.sitelistmodule.providers.SiteListDetailProvider
import com.brivono.cortix.sitelistmodule.repository.sitelistinfo.SiteListInfoDetails
import com.brivono.cortixportfolio.PortfolioProvider.Companion.analyticsProvider
import com.brivono.cortixportfolio.PortfolioProvider.Companion.apiConfiguration
import com.brivono.cortixportfolio.PortfolioProvider.Companion.authProvider
import com.brivono.cortixportfolio.PortfolioProvider.Companion.contractApiVersion
import com.brivono.cortixportfolio.PortfolioProvider.Companion.networkProvider
import com.brivono.cortixportfolio.PortfolioProvider.Companion.remoteConfigProvider
import com.brivono.cortixportfolio.PortfolioProvider.Companion.reportVersion
import com.brivono.cortixportfolio.PortfolioProvider.Companion.storageProvider
import com.brivono.cortixportfolio.PortfolioProvider.Companion.unit
import com.brivono.cortixportfolio.PortfolioProvider.Companion.userGroup
import com.brivono.cortixportfolio.PortfolioProvider.Companion.userName
import com.brivono.cortixportfolio.provider.ServiceBundleViewProvider
import com.brivono.cortixportfolio.provider.ShortcutViewProvider
import com.brivono.cortixportfolio.sitesearch.SiteSearchFilterFragment
import com.brivono.cortixportfolio.sitesearch.SiteSearchHelper
import com.brivono.cortixportfolio.sitesearch.SiteSearchRequestDetails
import com.brivono.cortixportfolio.sitesearch.SiteSearchViewDataHandler

import interfaces.authentication.android.IAuthProvider

import java.lang.ref.WeakReference

import models.ServiceBundle
import models.auth.AuthResponse

/**
 * Acts as its own listener for bundle selection, search navigation, filter events and token
 * refresh, so the views and handlers it creates report back here.
 */
class PortfolioFragment : Fragment(), ServiceBundleViewProvider.OnServiceBundleSelectListener,
    SiteSearchViewDataHandler.IFragmentNavigator, SiteSearchFilterFragment.ISiteSearchFilterListener,
    SiteSearchViewDataHandler.IRefreshTokenListener {

    companion object {

        /**
         * The flag is stored under "isUserServiced", the key onCreate reads back.
         */
        fun newInstance(
            isServiced: Boolean
        ) = PortfolioFragment().apply {
            arguments = Bundle().apply {
                putBoolean("isUserServiced", isServiced)

            }
        }
    }

    /**
     * Null until onCreateOptionsMenu runs, so visibility writes made before then are dropped;
     * onCreateOptionsMenu reapplies both flags to cover that gap.
     */
    private var closeMenuItem: MenuItem? = null
    var resetMenuItem: MenuItem? = null
        private set

    var siteSearchHandler: SiteSearchViewDataHandler? = null
        private set

    /**
     * Both values are set once by the global layout listener in onViewCreated and stay 0 before
     * the first layout, so an early hide would not move the search bar.
     */
    var resultViewHeight = 0
    var searchBarBottom = 0
    private var isServicedUser: Boolean = true
    private var driverFactory: DriverFactory? = null

    /**
     * Lives on the fragment instance, not the view, so a recreated view reopens the search panel
     * in onViewCreated when this is still true.
     */
    var isSearchShowing = false
        private set
    var isFilterApplied = false


    /**
     * PortfolioViewProviderManager receives this listener only through a WeakReference, so this
     * field is what keeps it reachable while the fragment lives.
     */
    private val shortCutListener = object : ShortcutViewProvider.ShortcutListener {
        override fun onNavigateToFavoritesClicked() {
            (parentFragment as? IContentParentFragment)?.navigateToFavourites()
        }

        override fun onNavigateToSettingsClicked() {
            (parentFragment as? IContentParentFragment)?.navigateToSettings()
        }

        override fun onSiteSearchClicked() {
            showSiteSearchUi()
        }
    }

    // The bottom of the result view is measured but not kept
    fun setResultViewBottom(resultViewBottom: Int) {}


    /**
     * Reverses showSiteSearchUi over 150 ms: the bar moves up by searchBarBottom, the results drop
     * 1000 px, the panel fades out and the portfolio list grows back to full size.
     */
    @Suppress("DEPRECATION")
    private fun hideSiteSearchUi() {
        view?.run {
            // Passing false clears the text without firing a submit.
            findViewById<SearchView>(R.id.shortcut_site_searchView)?.setQuery("", false)
            findViewById<FrameLayout>(R.id.searchViewContainer)!!.animate()
                .translationY(-searchBarBottom.toFloat())
                .setDuration(150L).start()
            findViewById<RelativeLayout>(R.id.shortcut_result_container)!!.animate()
                .translationY(1000f)
                .setDuration(150L).start()
            findViewById<ConstraintLayout>(R.id.site_search_view_container)!!.animate()
                .alpha(0f)
                .setDuration(150L).start()
            // The list is made VISIBLE when the animation starts, because showSiteSearchUi left it
            // GONE and a GONE view would not show the fade-in.
            findViewById<RecyclerView>(R.id.recyclerViewPortfolio)!!.animate().alpha(1f)
                .scaleX(1f).scaleY(1f)
                .setDuration(150L).withStartAction {
                    findViewById<RecyclerView>(R.id.recyclerViewPortfolio)!!.visibility =
                        View.VISIBLE
                }.withEndAction {
                    // The panel is removed from layout only after the fade ends, so the fade stays
                    // visible.
                    findViewById<ConstraintLayout>(R.id.site_search_view_container)!!.visibility =
                        View.GONE
                }.start()
        }
        // Closing clears both flags and hides both menu items, so a filter is never shown as
        // active once the panel is closed.
        resetMenuItem?.isVisible = false
        closeMenuItem?.isVisible = false
        isSearchShowing = false
        isFilterApplied = false
    }

    @Suppress("DEPRECATION")
    private fun showSiteSearchUi() {
        view?.run {
            findViewById<ConstraintLayout>(R.id.site_search_view_container)!!.animate()
                .alpha(1f)
                .setDuration(150L).withStartAction {
                    findViewById<ConstraintLayout>(R.id.site_search_view_container)!!.visibility =
                        View.VISIBLE
                }.start()
            findViewById<FrameLayout>(R.id.searchViewContainer)!!.animate().translationY(0f)
                .setDuration(150L).start()
            findViewById<RelativeLayout>(R.id.shortcut_result_container)!!.animate()
                .translationY(0f)
                .setDuration(150L).start()
            findViewById<RecyclerView>(R.id.recyclerViewPortfolio)!!.animate().alpha(0f)
                .scaleX(0.9f).scaleY(0.9f)
                .setDuration(150L).withEndAction {
                    findViewById<RecyclerView>(R.id.recyclerViewPortfolio)!!.visibility =
                        View.GONE
                    // search_src_text is the appcompat id of the text field inside a SearchView.
                    val editTextId = androidx.appcompat.R.id.search_src_text
                    val  searchView =
                        findViewById<SearchView>(R.id.shortcut_site_searchView)
                    val editText = searchView?.findViewById<TextView>(editTextId)

                    val inputMethodManager = context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED)
                    editText?.requestFocus()
                }.start()
        }
        // Cached results load only when the panel goes from hidden to shown, so tapping the
        // shortcut again while it is open does not reload them.
        if (!isSearchShowing) {
            siteSearchHandler?.getCachedResults()
        }
        isSearchShowing = true
        closeMenuItem?.isVisible = isSearchShowing
    }

    /**
     * The list being GONE is the test for an open search. That state is set only at the end of the
     * show animation, so a back press within those 150 ms returns false and goes to the host.
     */
    fun handleBackPress(): Boolean {
        if (view?.findViewById<RecyclerView>(R.id.recyclerViewPortfolio)?.visibility == View.GONE) {
            hideSiteSearchUi()
            return true
        }
        return false
    }

    /**
     * The hard cast throws if the parent does not implement IContentParentFragment.
     */
    override fun navigate(fragment: Fragment) {
        (parentFragment as IContentParentFragment).navigate(fragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the user counts as not serviced, although the field itself starts as
        // true.
        isServicedUser = arguments?.getBoolean("isUserServiced") ?: false

        setHasOptionsMenu(true)
    }

    /**
     * Inflates the menu and applies the current flags. It also passes the remote-config screenshot
     * setting for "portfolio" to the parent.
     */
    @Suppress("DEPRECATION")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_portfolio_fragment, menu)
        closeMenuItem = menu.findItem(R.id.close_fragment)
        resetMenuItem = menu.findItem(R.id.reset)
        closeMenuItem?.isVisible = isSearchShowing
        resetMenuItem?.isVisible = isFilterApplied
        val isScreenshotEnabled = FcmUtil.isScreenshotEnabledForScreen(
            "portfolio",
            remoteConfigProvider
        )
        (parentFragment as IContentParentFragment).enableScreenshot(isScreenshotEnabled)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            FcmUtil.isScreenshotEnabledForScreen(
                "portfolio",
                remoteConfigProvider
        )
            val view = inflater.inflate(R.layout.fragment_portfolio, container, false)
            // The limit is read under the remote key mapped from "SITE_SEARCH_CACHE_RESULT_LIMIT";
            // 50 applies only when there is no remoteConfigProvider, and a key missing from the
            // map throws.
            val resultLimit = remoteConfigProvider?.getInt(
                ApiConfigurationProvider.apiVersions.remoteKeysMap["SITE_SEARCH_CACHE_RESULT_LIMIT"]!!
            ) ?: 50

            // SiteSearchRequestDetails is shared static state, and each new view overwrites it
            // with the current apiConfiguration values; onRequestRefreshToken later updates its
            // token in place.
            SiteSearchRequestDetails.apiConfig = ApiConfig(
                apiConfiguration.baseUrl,
                ApiConfigurationProvider.apiVersions.siteSearchVersion,
                apiConfiguration.token,
                apiConfiguration.language,
                userGroup,
                resultLimit
            )
            // SiteSearchRequestDetails holds the factory weakly; this fragment keeps the strong
            // reference so it stays alive for searches.
            val factory = DriverFactory(requireContext())
            driverFactory = factory
            SiteSearchRequestDetails.driverFactory = WeakReference(factory)
            SiteSearchRequestDetails.remoteConfigProvider = remoteConfigProvider
            SiteSearchRequestDetails.iNetworkProvider = networkProvider
            SiteSearchRequestDetails.iStorageProvider = storageProvider
            SiteSearchRequestDetails.authProvider = authProvider


            // The handler is created once per fragment instance and survives view recreation,
            // while initView binds it to each new view.
            if (siteSearchHandler == null) {
                siteSearchHandler =
                    SiteSearchViewDataHandler(
                        view,
                        this,
                        this,
                        this
                    )
            }
            siteSearchHandler?.initView(view)
            view.findViewById<Button>(R.id.btn_live_connect).setOnClickListener {
                val liveConnectFragment =
                    LiveConnectProvider().getLiveConnectFragment()
                (parentFragment as IContentParentFragment).navigateToLiveConnect(
                    liveConnectFragment
                )
            }

            // The block is skipped when there is no context, and the trailing Unit gives the let
            // lambda a fixed result.
            context?.let {
                // For a not-serviced user the list becomes INVISIBLE, which keeps its layout
                // space, and the notice is shown; only when both "app_portfolio" and
                // "live_connect" are enabled is the notice swapped for the live connect button.
                if (!isServicedUser) {
                    with(view) {
                        findViewById<RecyclerView>(R.id.recyclerViewPortfolio).visibility =
                            View.INVISIBLE
                        findViewById<TextView>(R.id.txt_not_serviced).visibility =
                            View.VISIBLE
                        findViewById<Button>(R.id.btn_live_connect).visibility =
                            View.GONE
                    }
                    if (remoteConfigProvider?.getFeatureStatus("app_portfolio") == true) {
                        if (remoteConfigProvider?.getFeatureStatus("live_connect") == true) {
                            with(view) {
                                findViewById<TextView>(R.id.txt_not_serviced).visibility =
                                    View.GONE
                                findViewById<Button>(R.id.btn_live_connect).visibility =
                                    View.VISIBLE
                            }
                        }
                    }
                } else {
                    // Serviced users get a manager built around the list and the weakly held
                    // shortcut listener, initialised with the context, then used as the source for
                    // the adapter.
                    PortfolioViewProviderManager(
                        view.findViewById<RecyclerView>(R.id.recyclerViewPortfolio),
                        this,
                        WeakReference(shortCutListener),
                        remoteConfigProvider
                    ).apply {
                        init(it)
                        with(view) {
                            findViewById<RecyclerView>(R.id.recyclerViewPortfolio).setLayoutManager(
                                LinearLayoutManager(
                                    it,
                                    LinearLayoutManager.VERTICAL,
                                    false
                                )
                            )
                            findViewById<RecyclerView>(R.id.recyclerViewPortfolio).adapter =
                                PortfolioAdapter(
                                    this@apply
                                )
                        }
                    }
                }
                Unit
            }


        return view

    }

    /**
     * Forwards the filter sheet's dismissal so the handler can react to it.
     */
    override fun onDismiss() {
        siteSearchHandler?.onDismiss()
    }

    /**
     * Marks the filter active, shows the reset item, and passes the chosen filter data to the
     * handler.
     */
    override fun onFilterApplied(siteSearchFilterData: SiteSearchHelper.SiteSearchFilterData) {
        isFilterApplied = true
        resetMenuItem?.isVisible = isFilterApplied
        siteSearchHandler?.onFilterApplied(siteSearchFilterData)
    }

    /**
     * Clears the filter state and reset item before the handler restores unfiltered results.
     */
    override fun onFilterReset() {
        isFilterApplied = false
        resetMenuItem?.isVisible = isFilterApplied
        siteSearchHandler?.onFilterReset()
    }
    /**
     * Both branches still return the superclass result, so the host sees the item as not consumed.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.close_fragment -> {
                hideSiteSearchUi()
            }

            R.id.reset -> {
                // onFilterReset clears this flag too, so this assignment only repeats it.
                isFilterApplied = false
                onFilterReset()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * On success the new token goes into the Authorization header, the stored apiConfiguration and
     * the shared search ApiConfig before the caller resumes. On failure a "grant_expired"
     * broadcast is sent and the caller's callback is never invoked.
     */
    override fun onRequestRefreshToken(iResultCallback: SiteSearchViewDataHandler.IRefreshTokenListener.IResultCallBack) {
        authProvider.refreshToken(object : IAuthProvider.AuthCallback {
            override fun onSuccess(authResponse: AuthResponse) {
                apiConfiguration.headers["Authorization"] = authResponse.authToken
                apiConfiguration = apiConfiguration.copy(token = authResponse.authToken)

                SiteSearchRequestDetails.apiConfig?.apply {
                    token = authResponse.authToken
                }
                iResultCallback.onSuccess(authResponse.authToken)
            }

            override fun onFailure(error: Error) {
                val intent = Intent("grant_expired")
                context?.sendBroadcast(intent)
            }
        })
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Navigation is blocked only when "ds_status" is explicitly false; with no
     * remoteConfigProvider the comparison is false and navigation goes ahead.
     */
    override fun onServiceBundleSelected(serviceBundle: ServiceBundle) {
        if (remoteConfigProvider?.getFeatureStatus("ds_status") == false) {
            return
        }
        // A bundle with no id or name is passed on with an empty string in its place.
        val bundleDetails = SiteListInfoDetails(
            userGroup,
            serviceBundle.bundleId ?: "",
            serviceBundle.bundleName ?: "",
            unit
        )
        // Request details are copied from apiConfiguration at tap time, so they carry any token
        // stored by a refresh.
        val siteRequestDetails = SiteRequestDetails(
            baseUrl = apiConfiguration.baseUrl,
            version = apiConfiguration.version,
            language = apiConfiguration.language,
            headers = apiConfiguration.headers,
            params = apiConfiguration.params,
            token = apiConfiguration.token
        )
        val siteListDetailFragment = SiteListDetailProvider.getInstance().getSiteListFragment(
            context,
            bundleDetails,
            siteRequestDetails,
            networkProvider,
            userName,
            reportVersion,
            contractApiVersion,
            analyticsProvider,
            authProvider
        )
        (parentFragment as IContentParentFragment).navigate(fragment = siteListDetailFragment)

    }

    /**
     * Hides the keyboard that showSiteSearchUi forced open, so it does not stay up after the
     * screen leaves.
     */
    override fun onStop() {
        super.onStop()
        Common.hideKeyBoard(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener runs after the first full layout, when view bounds are known, and removes
        // itself at the end so later layouts do not reset the positions.
        view?.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {

                // For example, a search container whose bottom is 160 px gets translationY -160,
                // which moves it just above the fragment's top edge.
                searchBarBottom =
                    view.findViewById<FrameLayout>(R.id.searchViewContainer)?.bottom ?: 0
                setResultViewBottom(
                    view.findViewById<RelativeLayout>(R.id.shortcut_result_container)?.bottom ?: 0
                )
                // The result container is pushed down by its own height, so it starts fully below
                // its laid-out position.
                resultViewHeight =
                    view.findViewById<RelativeLayout>(R.id.shortcut_result_container)?.height ?: 0
                view.findViewById<FrameLayout>(R.id.searchViewContainer)!!.translationY =
                    -searchBarBottom.toFloat()
                view.findViewById<RelativeLayout>(R.id.shortcut_result_container)!!.translationY =
                    resultViewHeight.toFloat()
                val searchplate =
                    view.findViewById<SearchView>(R.id.shortcut_site_searchView)
                val searchPlateEditText = searchplate?.findViewById<TextView>(
                    androidx.appcompat.R.id.search_src_text
                )
                searchPlateEditText?.requestFocus()

                // The panel is hidden and made transparent only when search is not open, so
                // restored state is left as it is.
                if (!isSearchShowing) {
                    view.findViewById<ConstraintLayout>(R.id.site_search_view_container)!!.visibility =
                        View.GONE
                    view.findViewById<ConstraintLayout>(R.id.site_search_view_container)!!.alpha =
                        0f
                }

                view.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            }
        })

        // Reopens the search panel when this fragment instance still had it open as the view was
        // recreated.
        if (isSearchShowing) {
            showSiteSearchUi()
        }

        view.findViewById<SearchView>(R.id.shortcut_site_searchView)?.setOnQueryTextListener(
            object : SearchView.OnQueryTextListener {
                // A new submitted query drops the filter flag and hides reset, then returns the
                // handler's result.
                override fun onQueryTextSubmit(query: String?): Boolean {
                    isFilterApplied = false
                    resetMenuItem?.isVisible = isFilterApplied
                    return siteSearchHandler?.onQueryTextSubmit(query)!!
                }

                override fun onQueryTextChange(searchText: String?): Boolean {
                    // Only clearing the text fully, length 0, resets the filter flag; a null text
                    // does not.
                    if (searchText?.length == 0) {
                        isFilterApplied = false
                        resetMenuItem?.isVisible = isFilterApplied
                    }
                    return siteSearchHandler?.onQueryTextChange(searchText)!!
                }
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
