/*
 * Shows the detail screen for one asset: header text, the site's last processed time, a favorite
 * toggle in the options menu, and a tabbed pager whose pages depend on the "pai" feature flag and
 * on whether PAI data exists for the asset. newInstance packs the arguments into a Bundle, and
 * onCreate copies them into the lateinit fields that the menu, header and pager code later read.
 * onViewCreated starts the last-processed-time fetch through the view model; when the "pai"
 * feature is on, it waits for an asynchronous availability callback before it builds the pager. A
 * 401 on that fetch refreshes the token and fetches again. Removing a favorite updates the
 * bookmark manager first and then waits on the parent's updateFavorites result, reverting on
 * failure; adding a favorite is handed to the parent's add-favorite screen, which calls back
 * through onDismiss.
 */
package com.brivono.cortix.asset.activities

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import bookmarks.models.AssetBookmark

import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.brivono.cortix.asset.R
import com.brivono.cortix.asset.fragments.HistoryFragment
import com.brivono.cortix.asset.fragments.IndicatorFragment
import com.brivono.cortix.asset.models.AssetInfoDetails
import com.brivono.cortix.asset.utils.AssetDetailProvider
import com.brivono.cortix.asset.utils.AssetRequestSpecificDetails
import com.brivono.cortix.asset.viewmodel.AssetFragmentViewModel
import com.brivono.cortix.commonresources.IScreenshotListener
import com.brivono.cortix.commonresources.apiconfig.ApiConfigurationProvider
import com.brivono.cortix.commonresources.base.ICortixApplication
import com.brivono.cortix.commonresources.base.model.UIResponseModel
import com.brivono.cortix.commonresources.ui.providers.IContentParentFragment
import com.brivono.cortix.commonresources.utils.utils.DateUtil
import com.brivono.cortix.commonresources.utils.utils.FcmUtil
import com.brivono.cortix.pai.actionablehistory.fragment.ActionableHistoryFragment
import com.brivono.cortix.pai.paiasset.fragment.AssetPaiFragment
import com.brivono.cortix.pai.paiasset.viewprovider.IPaiProvider
import com.brivono.cortix.pai.paiasset.viewprovider.IndividualPaiProvider
import com.brivono.cortix.pai.paiasset.viewprovider.PaiProvider
import com.brivono.cortix.pai.util.PaiDataProcessor

import interfaces.authentication.android.IAuthProvider

import kotlinx.android.synthetic.main.fragment_asset.view.*

import models.STATE
import models.auth.AuthResponse
import models.networking.NetworkError
import models.site.LastProcessedSiteResponse

import repository.lastprocessedsite.ApiRequestDetails

/**
 * Implements IScreenshotListener by forwarding to the parent fragment, and OnDismissListener so
 * the add-favorite screen it opens can make it refresh the favorite icon when that screen closes.
 */
class AssetFragment : Fragment(),
    IScreenshotListener,
    DialogInterface.OnDismissListener {
    /**
     * Created in onViewCreated, so it is null before then; the ?. calls on it, such as the
     * analytics logging, then do nothing.
     */
    private var assetViewModel: AssetFragmentViewModel? = null

    /**
     * These lateinit fields are set only in onCreate, and only when arguments exist; reading one
     * that was never set throws UninitializedPropertyAccessException.
     */
    lateinit var contractCode: String
    lateinit var orgName: String
    lateinit var assetName: String
    lateinit var siteName: String
    lateinit var assetRequestDetails: AssetRequestSpecificDetails
    lateinit var assetDetails: AssetInfoDetails
    lateinit var tabToBeShown: String
    /**
     * Captured in onCreateOptionsMenu and updated again by onDismiss; it stays null until the menu
     * is created, so earlier updates are skipped.
     */
    private var favoriteMenuItem: MenuItem? = null

    companion object {
        @JvmStatic
        fun newInstance(
            contractcode: String,
            orgname: String,
            assetname: String,
            sitename: String,
            assetDetails: AssetInfoDetails,
            defaultTab: String,
            assetRequestDetails: AssetRequestSpecificDetails
        ): AssetFragment {
            // The bundle keys must match the keys that onCreate reads; the two detail objects
            // travel as Serializable.
            val assetFragment = AssetFragment()
            val bundle = Bundle()
            bundle.putString("contract_code", contractcode)
            bundle.putString("org_name", orgname)
            bundle.putString("asset_name", assetname)
            bundle.putString("site_name", sitename)
            bundle.putSerializable("asset_details", assetDetails)
            bundle.putSerializable("asset_request_details", assetRequestDetails)
            bundle.putString("default_tab", defaultTab)
            assetFragment.arguments = bundle
            return assetFragment
        }
    }

    /**
     * Requires the parent fragment to implement IContentParentFragment, because the hard cast
     * fails otherwise.
     */
    override fun enableScreenshot(enable: Boolean) {
        (parentFragment as IContentParentFragment).enableScreenshot(enable)
    }

    /**
     * Chooses both the page fragments and the tab titles from three flags.
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT means only the visible page reaches RESUMED, while the
     * other retained pages stay STARTED.
     */
    class ViewPagerAdapter(
        manager: FragmentManager,
        private val context: Context,
        private val isPaiAvaliable: Boolean,
        private val isPaiFeatureAvailable: Boolean,
        private val isActionableHistoryAvailable: Boolean
    ) :
        FragmentPagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * Picks the title array whose size is the page count. With the feature off it uses
         * assettabname_without_pai. With the feature on, it uses assettabname when PAI exists,
         * only_with_actionable_history when only actionable history exists, and
         * assettabname_without_pai otherwise. For example, feature on with both flags false gives
         * the size of assettabname_without_pai.
         */
        override fun getCount(): Int {
            var count = context.resources.getStringArray(R.array.assettabname_without_pai).size
            if (isPaiFeatureAvailable) {
                count = if (isPaiAvaliable) {
                    context.resources.getStringArray(R.array.assettabname).size
                } else {
                    if (isActionableHistoryAvailable) {
                        context.resources.getStringArray(R.array.only_with_actionable_history).size
                    } else {
                        context.resources.getStringArray(R.array.assettabname_without_pai).size
                    }
                }
            }
            return count
        }

        /**
         * When both availability flags are false, the page set is the two-page Indicator/History
         * set whatever the feature flag is. Otherwise the feature flag decides inside
         * whenPaiIsAvailable.
         */
        override fun getItem(position: Int): Fragment {
            return if (!isPaiAvaliable && !isActionableHistoryAvailable) {
                whenPaiIsNotAvailable(position)
            } else {
                whenPaiIsAvailable(position)
            }
        }

        /**
         * Maps positions to pages. With PAI: 0 PAI, 1 actionable history, 2 indicators, 3 history.
         * With only actionable history: 0 actionable history, 1 indicators, 2 history. Otherwise:
         * 0 indicators, 1 history. A position past the list makes the when yield null, and the !!
         * then throws.
         */
        private fun whenPaiIsAvailable(position: Int): Fragment {
            if (isPaiFeatureAvailable) {
                if (isPaiAvaliable) {
                    return when (position) {
                        0 -> PaiProvider().getAssetPaiFragment(false)
                        1 -> AssetFragmentHelper().getActionableFragment()
                        2 -> IndicatorFragment.newInstance()
                        3 -> HistoryFragment.newInstance()
                        else -> null
                    }!!
                } else {
                    return if (isActionableHistoryAvailable) {
                        when (position) {
                            0 -> AssetFragmentHelper().getActionableFragment()
                            1 -> IndicatorFragment.newInstance()
                            2 -> HistoryFragment.newInstance()
                            else -> null
                        }!!
                    } else {
                        when (position) {
                            0 -> IndicatorFragment.newInstance()
                            1 -> HistoryFragment.newInstance()
                            else -> null
                        }!!
                    }
                }
            } else {
                return when (position) {
                    0 -> IndicatorFragment.newInstance()
                    1 -> HistoryFragment.newInstance()
                    else -> null
                }!!
            }
        }

        /**
         * Two pages, indicators then history. Any other position throws through the !!.
         */
        private fun whenPaiIsNotAvailable(position: Int): Fragment {
            return when (position) {
                0 -> IndicatorFragment.newInstance()
                1 -> HistoryFragment.newInstance()
                else -> null
            }!!
        }

        /**
         * Chooses the same array as getCount, so the title order must match the fragment order in
         * getItem. A position past the array's end throws ArrayIndexOutOfBoundsException.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            var tabs = context.resources.getStringArray(R.array.assettabname_without_pai)
            if (isPaiFeatureAvailable) {
                tabs = if (isPaiAvaliable) {
                    context.resources.getStringArray(R.array.assettabname)
                } else {
                    if (isActionableHistoryAvailable) {
                        context.resources.getStringArray(R.array.only_with_actionable_history)
                    } else {
                        context.resources.getStringArray(R.array.assettabname_without_pai)
                    }
                }
            }
            return tabs[position]
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are never called for
        // this fragment.
        setHasOptionsMenu(true)
        if (arguments != null) {
            // A missing string key becomes an empty string. A missing Serializable comes back
            // null, and its cast to a non-null type throws.
            contractCode = requireArguments().getString("contract_code", "")
            orgName = requireArguments().getString("org_name", "")
            assetName = requireArguments().getString("asset_name", "")
            siteName = requireArguments().getString("site_name", "")
            assetRequestDetails =
                requireArguments().getSerializable("asset_request_details") as AssetRequestSpecificDetails
            assetDetails =
                requireArguments().getSerializable("asset_details") as AssetInfoDetails
            siteName = requireArguments().getString("site_name", "")
            tabToBeShown = requireArguments().getString("default_tab", "")
        }
    }

    /**
     * The favorite item is shown only when the "favorites" feature is on. Its filled star and
     * "remove" title, or its outlined star and "add" title, follow the bookmark manager's current
     * state. If the application does not implement ICortixApplication, the icon and title stay as
     * inflated.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_fav_asset, menu)
        favoriteMenuItem = menu.findItem(R.id.favorite_asset)
        val isFavoritesFeatureOn =
            AssetDetailProvider.getConfigProvider().getFeatureStatus("favorites")
        favoriteMenuItem?.isVisible = isFavoritesFeatureOn

        if (isFavoritesFeatureOn) {
            val bookmarkManager =
                (activity?.application as? ICortixApplication)?.bookmarkManager
            bookmarkManager?.let { manager ->
                if (manager.isAssetMarkedAsFavourite(
                        assetDetails.assetUuid ?: "",
                        assetDetails.contractId
                    )
                ) {
                    favoriteMenuItem?.setIcon(R.drawable.ic_star_24dp)
                    favoriteMenuItem?.title = getString(R.string.remove_favorite)
                } else {
                    favoriteMenuItem?.title = getString(R.string.add_to_favorites)
                    favoriteMenuItem?.setIcon(R.drawable.ic_star_border_24dp)
                }
            }
        }
        // Runs on each menu creation, so the parent's screenshot control follows the current
        // config whenever the menu is rebuilt.
        setScreenshotIconVisibility()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_asset, container, false)
        return rootView
    }

    /**
     * Holds the progress dialog shown during removal, so that onDestroyView can dismiss it and it
     * does not outlive the view.
     */
    private var removingDialog: AlertDialog? = null

    override fun onDestroyView() {
        // Dismisses the dialog before the view is torn down, because the observer that would
        // normally dismiss it stops with the view lifecycle.
        removingDialog?.dismiss()
        removingDialog = null
        super.onDestroyView()
    }

    /**
     * The di argument is ignored. The method runs when the add-favorite screen closes (this
     * fragment is passed to it as the listener) and is also called directly with null after a
     * removal succeeds or fails.
     */
    override fun onDismiss(di: DialogInterface?) {
        // Refreshes the favorite icon and title from the bookmark state
        val bookmarkManager =
            (activity?.application as? ICortixApplication)?.bookmarkManager
        bookmarkManager?.let { manager ->
            if (manager.isAssetMarkedAsFavourite(
                    assetDetails.assetUuid ?: "",
                    assetDetails.contractId ?: ""
                )
            ) {
                favoriteMenuItem?.setIcon(R.drawable.ic_star_24dp)
                favoriteMenuItem?.title = getString(R.string.remove_favorite)
            } else {
                favoriteMenuItem?.title = getString(R.string.add_to_favorites)
                favoriteMenuItem?.setIcon(R.drawable.ic_star_border_24dp)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns true for the favorite item, whatever the outcome, and hands every other item to
        // the superclass.
        return if (item.itemId == R.id.favorite_asset) {
            // The bookmark's first field is the asset name up to its first comma. For example,
            // "Pump 3, Hall B" gives "Pump 3", and a name without a comma is used whole.
            val bookmark = AssetBookmark(
                assetName.split(",").first(),
                assetName,
                assetDetails.assetUuid,
                assetDetails.groupId,
                assetDetails.contractId,
                assetDetails.contractCode,
                siteName,
                assetDetails.siteUuid,
                orgName
            )
            val bookmarkManager =
                (activity?.application as? ICortixApplication)?.bookmarkManager
            // A missing bookmark manager counts as "not favored", so the click takes the add path.
            val isAssetFavored = bookmarkManager?.isAssetMarkedAsFavourite(
                assetDetails.assetUuid ?: "",
                assetDetails.contractId
            )
                ?: false
            if (isAssetFavored) {
                // The local bookmark state is removed before the server update. The failure branch
                // below relies on revert() to restore it.
                bookmarkManager?.removeAsset(
                    assetDetails.assetUuid ?: "",
                    assetDetails.contractId ?: ""
                )
                // The progress dialog stays up until the first emission from updateFavorites or
                // until the view is destroyed, and it is dismissed on both success and failure.
                val dialog = getDialogProgressBar()?.show()
                removingDialog = dialog
                val updateFavorites = (parentFragment as? IContentParentFragment)?.updateFavorites()
                // Tied to viewLifecycleOwner, so emissions after the view is destroyed are not
                // delivered. Every emission dismisses the progress dialog at the end, whichever
                // branch ran.
                updateFavorites?.observe(viewLifecycleOwner) {
                    if (it.isSuccess) {
                        // Logs favorite=false on success because the asset is no longer a
                        // favorite. The failure branch logs true because the revert keeps it one.
                        logEquipmentFavorite(AssetDetailProvider.getAssetInfoDetails().assetUuid, false, "Success")
                        // Calling onDismiss with null reuses its icon refresh to show the
                        // now-unfavored state.
                        onDismiss(null)
                        view?.let { view ->
                            Snackbar.make(
                                view,
                                getString(R.string.favorite_remove_message), Snackbar.LENGTH_SHORT
                            ).show()
                        }
                    }
                    it.exceptionOrNull()?.let { err ->
                        view?.let { view ->
                            Snackbar.make(view, err.localizedMessage, Snackbar.LENGTH_SHORT)
                                .show()
                        }
                        // Restores the bookmark state removed before the request, and onDismiss
                        // then redraws the star from that restored state.
                        bookmarkManager?.revert()
                        logEquipmentFavorite(AssetDetailProvider.getAssetInfoDetails().assetUuid, true, "Failure")
                        onDismiss(null)
                    }
                    dialog?.dismiss()
                }
            } else {
                (parentFragment as? IContentParentFragment)?.showAddFavoriteFragment(
                    true,
                    bookmark, this
                )
            }
            true
        } else super.onOptionsItemSelected(item)
    }

    /**
     * Returns null when the fragment has no context; the caller's ?.show() then shows nothing and
     * removingDialog stays null. The padding values are pixels, 16 on the sides and 32 above and
     * below.
     */
    private fun getDialogProgressBar(): AlertDialog.Builder? {
        context?.let { mContext ->
            val alertDialogBuilder = AlertDialog.Builder(mContext)
            alertDialogBuilder.setMessage(getString(R.string.favorite_removing_favorite_message))
            val progressBar = ProgressBar(mContext)
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            progressBar.setPadding(16, 2 * 16, 16, 2 * 16)
            progressBar.layoutParams = layoutParams
            alertDialogBuilder.setView(progressBar)
            return alertDialogBuilder
        }
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var isPaiAvailable = false
        var isActionableInsightsAvailable = false
        // The loading image with the logo stays visible until a pager is built, either right away
        // or in the PAI callback.
        view.findViewById<ImageView>(R.id.img_loading).visibility = View.VISIBLE
        assetViewModel = ViewModelProvider(this).get(AssetFragmentViewModel::class.java)
        Glide.with(this).load(R.drawable.cortix_logo).into(view.findViewById(R.id.img_loading))
        (parentFragment as? IContentParentFragment)?.setTitle(getString(R.string.asset_details))
        val isPaiFeatureEnabled = AssetDetailProvider.getConfigProvider().getFeatureStatus("pai")
        // The last-processed-time fetch starts on every view creation, independently of the PAI
        // check.
        getLastProcessedSiteDate(getApiDetailsForLastProcessedDate(), false)
        if (isPaiFeatureEnabled) {
            val helper = AssetFragmentHelper()
            helper.getPai(
                object : IPaiProvider.IPAIAvailabilityResponseCallback {
                    override fun paiAvailability(pai: Boolean) {
                        // The callback can arrive after this view has been destroyed. The pager is
                        // then not built, but the analytics event below is still logged.
                        if (this@AssetFragment.view === view) {
                            // Both flags take the same value from the callback, so actionable
                            // history is treated as available exactly when PAI is.
                            isPaiAvailable = pai
                            isActionableInsightsAvailable = pai
                            IndividualPaiProvider.assetPAIDetails?.let { PaiDataProcessor.getLatestInsights(it) }
                            view.findViewById<ImageView>(R.id.img_loading).visibility = View.GONE
                            // The pager and its listener are built only here, after availability
                            // is known, because the page set depends on it.
                            setUpViewPager(view, isPaiAvailable, isPaiFeatureEnabled, isActionableInsightsAvailable)
                            setPagerLister(view, isPaiAvailable, isPaiFeatureEnabled, isActionableInsightsAvailable)
                        }
                        // Log analytics with the uuid of the asset for which pai status is fetched
                        logPaiDetailFetchStatusEvent(IndividualPaiProvider.assetPAIDetails?.uuid
                            ?: "", pai)
                    }
                },
                requireContext(),
                orgName,
                siteName,
                AssetDetailProvider.getConfigProvider()
            )
        } else {
            view.findViewById<ImageView>(R.id.img_loading).visibility = View.GONE
            // With the feature off, both flags are still false, so the adapter builds the two-page
            // Indicator/History set at once.
            setUpViewPager(view, isPaiAvailable, isPaiFeatureEnabled, isActionableInsightsAvailable)
            setPagerLister(view, isPaiAvailable, isPaiFeatureEnabled, isActionableInsightsAvailable)
        }
        // Runs right away, so the header text appears even while the PAI check is pending.
        setUi(view)
    }

    /**
     * Adds a listener each time the pager is set up; it enforces a page limit while scrolling and
     * logs the page on selection.
     */
    private fun setPagerLister(view: View, isPaiAvailable: Boolean, isPaiFeatureEnabled: Boolean, isActionableHistoryAvailable: Boolean) {
        view.pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // While scrolling, a current index of 4 or 5 with PAI, 3 or 4 with only actionable
                // history, or 2 or 3 otherwise steps back by one. For example, with neither flag
                // set, index 2 becomes 1.
                if (isPaiAvailable) {
                    if (view.pager.currentItem == 4 || view.pager.currentItem == 5) {
                        view.pager.currentItem = view.pager.currentItem - 1
                    }
                } else if (isActionableHistoryAvailable) {
                    if (view.pager.currentItem == 3 || view.pager.currentItem == 4) {
                        view.pager.currentItem = view.pager.currentItem - 1
                    }
                } else {
                    if (view.pager.currentItem == 2 || view.pager.currentItem == 3) {
                        view.pager.currentItem = view.pager.currentItem - 1
                    }
                }
            }
            override fun onPageSelected(position: Int) {
                // getItem is called here only to test the page's type, which then maps to the
                // analytics tab name. A type not listed leaves the name empty.
                val pagerTabAdapter = view.pager.adapter as ViewPagerAdapter
                val page = pagerTabAdapter.getItem(position)
                var tabName = ""
                if (page is HistoryFragment) {
                    tabName = "History"
                } else if (page is IndicatorFragment) {
                    tabName = "Indices"
                } else if (page is AssetPaiFragment) {
                    tabName = "PAI"
                } else if (page is ActionableHistoryFragment) {
                    tabName = "PAI History"
                }
                // The asset and site uuids come from AssetDetailProvider, not from this fragment's
                // own arguments.
                logTabSelected(tabName, AssetDetailProvider.getAssetInfoDetails().assetUuid,
                    AssetDetailProvider.getAssetInfoDetails().siteUuid)
            }
            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    private fun setScreenshotIconVisibility() {
        // Reads the per-screen flag "equipment_details" from the config. It is forwarded only when
        // the parent implements IContentParentFragment, so nothing happens otherwise.
        val isScreenshotEnabled =
            FcmUtil.isScreenshotEnabledForScreen(
                "equipment_details",
                AssetDetailProvider.getConfigProvider()
            )
        if (parentFragment is IContentParentFragment) {
            (parentFragment as IContentParentFragment).enableScreenshot(isScreenshotEnabled)
        }
    }

    private fun setUi(view: View) {
        view.tv_last_processed_label.text = getString(R.string.processed_at) + ":"
        val tvassetname = view.findViewById<TextView>(R.id.tvassetname)
        tvassetname.text = siteName
        val tvservicecode = view.findViewById<TextView>(R.id.tvservicecode)
        // The service label resource is joined with the contract code and then parsed as legacy
        // HTML, so markup in that resource is rendered.
        tvservicecode.text = HtmlCompat.fromHtml(
            resources.getString(R.string.service)
                .toString() + contractCode, HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        // A non-empty asset name shows "site, organisation" (for example "Site A, Org B"); an
        // empty asset name shows only the organisation.
        if (!assetName.equals("")) {
            val tvorgname = view.findViewById<TextView>(R.id.tvorgname)
            tvorgname.text = "$siteName, $orgName"
        } else {
            var tvorgname = view.findViewById<TextView>(R.id.tvorgname)
            tvorgname.text = orgName
        }
        // The asset name view ends up showing assetName, replacing the site name set above.
        tvassetname.text = assetName
    }

    /**
     * Attaches a fresh adapter to the pager and binds the tabs to it. It then moves to the tab
     * named by the default_tab argument, if any.
     */
    private fun setUpViewPager(view: View, isPaiAvailable: Boolean, isPaiFeatueAvailable: Boolean, isActionableHistoryAvailable: Boolean) {
        val adapter = ViewPagerAdapter(childFragmentManager, view.context, isPaiAvailable, isPaiFeatueAvailable, isActionableHistoryAvailable)
        view.pager.adapter = adapter
        if (isPaiAvailable) {
            // With PAI, three pages on each side of the current one are kept alive; the other
            // cases keep two.
            view.pager.offscreenPageLimit = 3
            view.tabs.setupWithViewPager(view.pager)
            view.tabs.tabRippleColor = null
        } else {
            if (isActionableHistoryAvailable) {
                view.pager.offscreenPageLimit = 2
                view.tabs.setupWithViewPager(view.pager)
                view.tabs.tabRippleColor = null
            } else {
                view.pager.offscreenPageLimit = 2
                view.tabs.setupWithViewPager(view.pager)
                view.tabs.tabRippleColor = null
            }
        }
        // The first title of only_with_actionable_history serves as the key that selects the
        // actionable history tab.
        val actionableHistory =
            resources.getStringArray(R.array.only_with_actionable_history).first()
        // Tests every page. If tabToBeShown matches the indicator string (ignoring case), the
        // indicator page is selected; if it matches the actionable history title, that page is
        // selected. The last match wins, and with no match the pager stays on page 0.
        for (i in 0 until adapter.count) {
            if (tabToBeShown.equals(getString(R.string.ind), true)) {
                if (adapter.getItem(i) is IndicatorFragment) {
                    view.pager.currentItem = i
                }
            } else if (tabToBeShown.equals(actionableHistory, true)) {
                if (adapter.getItem(i) is ActionableHistoryFragment) {
                    view.pager.currentItem = i
                }
            }
        }
    }

    /**
     * Builds a new request object on each call. refreshToken later writes the new token into this
     * same object before retrying.
     */
    private fun getApiDetailsForLastProcessedDate(): ApiRequestDetails {
        return (ApiRequestDetails(
            AssetDetailProvider.getAppSpecificDetails().baseUrl,
            ApiConfigurationProvider.apiVersions.lastProcessedSiteVersion,
            AssetDetailProvider.getAssetInfoDetails().siteUuid,
            AssetDetailProvider.getAppSpecificDetails().token,
            AssetDetailProvider.getAppSpecificDetails().language
        ))
    }

    /**
     * reFetch is false for the first load and true for the retry after a token refresh; the view
     * model decides what that flag changes.
     */
    private fun getLastProcessedSiteDate(
        apiRequestDetails: ApiRequestDetails,
        reFetch: Boolean
    ) {
        // Does nothing if the view model or the LiveData it returns is null. The observer is bound
        // to the view lifecycle, so this must be called only while a view exists.
        assetViewModel?.let {
            it.getLastProcessedSiteData(apiRequestDetails, reFetch)
                ?.observe(viewLifecycleOwner) { result: UIResponseModel<LastProcessedSiteResponse> ->
                    when (result.state) {
                        is STATE.LOADING -> {
                            view?.tv_last_processed_date?.text = getString(R.string.updating) + "...."
                        }
                        is STATE.DATA_PRESENT -> {
                            // Formats the first site's lastProcessedTime in that site's time zone,
                            // with an empty zone when tz is null. It shows "-----" when the
                            // formatter returns null.
                            view?.tv_last_processed_date?.text =
                                DateUtil.getDateTimeFromMilliSeconds(
                                    result.result?.sites?.first()?.lastProcessedTime!!,
                                    result.result?.sites?.first()?.tz ?: "")
                                    ?: "-----"
                        }
                        is STATE.ERROR -> {
                            // A 401 leaves the label at its loading text and refreshes the token;
                            // every other error code, and any state not listed, shows "------".
                            if (((result.state as STATE.ERROR).errorDetails as NetworkError).code == 401) {
                                refreshToken(apiRequestDetails)
                            } else {
                                view?.tv_last_processed_date?.text = "------"
                            }
                        }
                        else -> {
                            view?.tv_last_processed_date?.text = "------"
                        }
                    }
                }
        }
    }

    private fun refreshToken(apiDetails: ApiRequestDetails) {
        // With no auth provider nothing happens, and the label keeps its loading text.
        AssetDetailProvider.getIAuthProvider()?.let {
            it.refreshToken(object : IAuthProvider.AuthCallback {
                override fun onSuccess(authResponse: AuthResponse) {
                    apiDetails.token = authResponse.authToken
                    // Retries only while a view exists, because observing with viewLifecycleOwner
                    // fails when there is no view.
                    if (this@AssetFragment.view != null) {
                        getLastProcessedSiteDate(apiDetails, true)
                    }
                }
                override fun onFailure(error: Error) {
                    // A failed refresh is announced app-wide as a "grant_expired" broadcast; this
                    // fragment does nothing more.
                    val intent = Intent("grant_expired")
                    context?.sendBroadcast(intent)
                }
            })
        }
    }

    /*
      * Logs analytics event when a tab is selected
      * @param tabName name of the tab selected
      * @param assetName uuid of the asset for which tab is selected
      * @param siteName uuid of the site for which tab is selected
      * */
    private fun logTabSelected(tabName: String, assetName: String, siteName: String) {
        val map = mutableMapOf<String, String>()
        map["AssetName"] = assetName
        map["TabName"] = tabName
        map["SiteName"] = siteName
        // The event is dropped when the view model has not been created yet.
        assetViewModel?.logAnalyticsEvent("ASSET_DETAIL_TAB_SELECTED", map)
    }

    /**
     * @param assetName - Uuid of asset for which PAI fetch status is stored
     * @param status - success or failure
     *
     * Stores analytics event when PAI fetch status is success or failure
     */
    private fun logPaiDetailFetchStatusEvent(
        assetName: String,
        status: Boolean
    ) {
        val params = mutableMapOf<String, String>()
        params["AssetName"] = assetName
        // The Boolean becomes the strings "Success" or "Failure", so true from the PAI callback
        // logs "Success".
        if (status) params["Status"] = "Success"
        else params["Status"] = "Failure"
        assetViewModel?.logAnalyticsEvent("PAI_DETAIL_FETCH_STATUS", params)
    }

    /**
     * @param assetName - Uuid of asset for which favorite status is toggle
     * @param favorite - A boolean value representing whether asset is marked favorite or not
     * @param status - success or failure
     *
     * Stores analytics event when asset is added or removed from favourites
     */
    private fun logEquipmentFavorite(assetName: String, favorite: Boolean, status: String) {
        val params = mutableMapOf<String, String>()
        params["AssetName"] = assetName
        // The favorite flag is sent as the text "true" or "false", next to the caller's status
        // string.
        params["Favourite"] = favorite.toString()
        params["Status"] = status
        assetViewModel?.logAnalyticsEvent("EQUIPMENT_DETAIL_FAVOURITE", params)
    }
}
