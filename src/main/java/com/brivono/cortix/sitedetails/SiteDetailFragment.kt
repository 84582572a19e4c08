/*
 * Shows one site's details as a RecyclerView list built by a ViewProviderManager, and routes
 * clicks from the list's view providers to other screens through the parent fragment, cast to
 * IContentParentFragment. Site, request and configuration data come from the shared
 * SiteDetailsProvider object. onViewCreated copies the site into siteDetails, and only then builds
 * the provider manager and finally the adapter, because each step dereferences the previous one
 * with !!. The options menu toggles the site as a favorite through the application's
 * bookmarkManager, showing a progress dialog while a removal is confirmed. The screenshot
 * callbacks mask and unmask the subscription section of the list.
 */
package com.brivono.cortix.sitedetails

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import bookmarks.models.SiteBookmark

import com.google.android.material.snackbar.Snackbar
import com.ixvevio.extensions.builders.IxveVioBuilder
import com.brivono.cortix.asset.models.AssetInfoDetails
import com.brivono.cortix.asset.utils.AssetDetailProvider
import com.brivono.cortix.asset.utils.AssetRequestSpecificDetails
import com.brivono.cortix.asset.utils.IAssetResponseCallback
import com.brivono.cortix.commonresources.IScreenShotViewUpdate
import com.brivono.cortix.commonresources.apiconfig.ApiConfigurationProvider
import com.brivono.cortix.commonresources.base.ICortixApplication
import com.brivono.cortix.commonresources.base.model.ApiConfig
import com.brivono.cortix.commonresources.ui.providers.IContentParentFragment
import com.brivono.cortix.commonresources.utils.utils.FcmUtil
import com.brivono.cortix.liveconnect.LiveConnectProvider
import com.brivono.cortix.liveconnect.LiveConnectViewProvider
import com.brivono.cortix.pai.INavigationListener
import com.brivono.cortix.pai.paiassetlist.model.PaiListDetailsProvider
import com.brivono.cortix.pai.paiassetlist.model.PaiListRequestDetails
import com.brivono.cortix.sitedetails.adapter.SingleSiteAdapter
import com.brivono.cortix.sitedetails.providermanager.ViewProviderManager
import com.brivono.cortix.sitedetails.providers.ActionableInsightsHeaderViewProvider
import com.brivono.cortix.sitedetails.providers.ActionableInsightsViewProvider
import com.brivono.cortix.sitedetails.providers.BrowseEquipmentViewProvider
import com.brivono.cortix.sitedetails.providers.SiteDetailsViewProvider
import com.brivono.cortix.sitedetails.providers.SubscriptionViewProvider

import models.Asset
import models.Site
import models.pai.AssetCategory

class SiteDetailFragment : Fragment(), BrowseEquipmentViewProvider.OnAssetSelectedListener,
        ActionableInsightsViewProvider.IActionableInsightsClickListener,
        ActionableInsightsHeaderViewProvider.IActionableInsightsHeaderClickListener, DialogInterface.OnDismissListener,
        INavigationListener, IScreenShotViewUpdate, SiteDetailsViewProvider.ILastProcessedSiteTimeListener,
        LiveConnectViewProvider.ILiveConnectClickListener {
    /**
     * Copy of SiteDetailsProvider.siteDetails, set in onViewCreated; null until then, so readers
     * fall back to empty strings.
     */
    private var siteDetails: Site? = null
    private var singleSiteAdapter: SingleSiteAdapter? = null
    /**
     * Built in initViewProviderManager; the adapter and the masking callbacks read its providers.
     */
    private var viewProviderManager: ViewProviderManager? = null
    /**
     * Held from onCreateOptionsMenu so onDismiss can update its icon and title later; null before
     * the menu is created.
     */
    private var favoriteMenuItem: MenuItem? = null
    /**
     * Dialog shown while a favorite removal is pending; kept so onDestroyView can dismiss it if
     * the view goes away first.
     */
    private var removalProgressDialog: AlertDialog? = null
    /**
     * Snapshots the shared site so the menu and bookmark code read one local value.
     */
    private fun addDummyData() {
        siteDetails = SiteDetailsProvider.siteDetails
    }

    /**
     * Builds a fresh builder on each access, or returns null when the fragment has no context, so
     * callers must use ?. before show().
     */
    private val dialogProgressBar: AlertDialog.Builder?
        private get() {
            context?.let {
                val dialog = AlertDialog.Builder(it)
                dialog.setMessage(getString(R.string.favorite_removing_favorite_message))
                val layout = ProgressBar(it)
                val parent = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT)
                // setPadding takes raw pixels, so this is 16 px left and right and 32 px top and
                // bottom, whatever the screen density.
                layout.setPadding(2 * 8, 4 * 8, 2 * 8, 4 * 8)
                layout.layoutParams = parent
                dialog.setView(layout)
                return dialog
            }
            return null
        }

    /**
     * Opens the PAI asset list for this site, passing the categories to show and the request
     * configuration.
     */
    override fun onActionableInsightsHeaderClicked() {
        val assetCategoryList = arrayListOf<AssetCategory>()
        // Utility categories take precedence; the general category collection is used only when
        // the utility list is null or empty. For example, an empty utility list and a collection
        // with two categories gives two AssetCategory entries, and a null name becomes "".
        if (SiteDetailsProvider.siteDetails.utilityAssetCategoryList.isNullOrEmpty()) {
            SiteDetailsProvider.siteDetails.assetCategoryCollection?.assetCategories?.let {
                if (it.isNotEmpty()) {
                    it.forEach {
                        assetCategoryList.add(AssetCategory(it.assetCategoryId, it.assetCategoryName?:""))
                    }
                }
            }
        } else {
            SiteDetailsProvider.siteDetails.utilityAssetCategoryList?.let {
                it.forEach {
                    assetCategoryList.add(AssetCategory(it.assetCategoryId, it.assetCategoryName))
                }
            }
        }
        val requestdetails = PaiListRequestDetails(siteUuid = SiteDetailsProvider.siteDetails.siteUUID,
                contractCode = SiteDetailsProvider.siteDetails.siteContract ?: "",
                locationId = SiteDetailsProvider.siteDetails.siteId,
                organizationId = SiteDetailsProvider.siteDetails.organization ?: "",
                serviceBundleId = SiteDetailsProvider.browseEquipmentInfoDetails.serviceBundleId,
                paiVersion = ApiConfigurationProvider.apiVersions.paiVersion,
                contractId = SiteDetailsProvider.siteDetails.siteContractCode ?: "",
                siteName = SiteDetailsProvider.siteDetails.siteName,
                organizationName = SiteDetailsProvider.siteDetails.organizationName ?: "",
                subscriptionPeriod = SiteDetailsProvider.siteDetails.period ?: "",
                iNavigationListener = this, assetCategoriesList = assetCategoryList, groupId = SiteDetailsProvider
                .browseEquipmentInfoDetails.groupId, siteId = SiteDetailsProvider.siteDetails.siteId,
                paiMetadataVersion = ApiConfigurationProvider.apiVersions.paiMetadataVersion)

        // The contract code travels as an extra header, falling back to "" when the site has none.
        val headerMap = hashMapOf<String, String>()
        val paiSubscription = "contractCode" to (SiteDetailsProvider.siteDetails.siteContract ?: "")
        headerMap += paiSubscription
        val config = ApiConfig(SiteDetailsProvider.requestSpecificDetails.baseUrl,
                SiteDetailsProvider.requestSpecificDetails.version, SiteDetailsProvider.requestSpecificDetails
                .language, SiteDetailsProvider.requestSpecificDetails.headers, headerMap,
                SiteDetailsProvider.requestSpecificDetails.token, "")
        // Store preferred unit
        SiteDetailsProvider.storageProvider.putString(
                "prefs_key_user_preffered_unit", SiteDetailsProvider.browseEquipmentInfoDetails
                .selectedUnit)
        // authProvider!! throws if SiteDetailsProvider has no auth provider set. Asset picks in
        // the list come back through the anonymous listener to navigateToAssetDetail.
        val paiListFragment = PaiListDetailsProvider().getPaiListFragment(requestdetails, config,
                SiteDetailsProvider.networkProvider, SiteDetailsProvider.storageProvider,
                SiteDetailsProvider.authProvider!!, SiteDetailsProvider.remoteConfigProvider,
                object : INavigationListener {
                    override fun onNavigate(destination: String, assetId: String, assetUUid: String, assetName: String,
                                            assetCategory: String) {
                        navigateToAssetDetail(assetName, assetId, assetUUid, assetCategory, destination)
                    }
                })
        (parentFragment as? IContentParentFragment)?.navigate(paiListFragment)
    }

    /**
     * Items picked in the browse-equipment section open asset detail with an empty destination.
     */
    override fun onAssetSelected(asset: Asset, assetCategory: String) {
        navigateToAssetDetail(assetName = asset.assetName, assetId = asset.assetId, assetUuid = asset.assetUUID,
                assetCategory = assetCategory, destination = "")
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Without this flag, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_fav, menu)
        favoriteMenuItem = menu.findItem(R.id.favorite)
        // The star is shown only when the remote feature flag "favorites" is on. Its icon and
        // title are set only when it is visible and the application supplies a bookmarkManager.
        val visibility =
                (SiteDetailsProvider.remoteConfigProvider.getFeatureStatus("favorites"))
        favoriteMenuItem?.isVisible = visibility
        val bookmarkManager = (activity?.application as? ICortixApplication)?.bookmarkManager
        if (favoriteMenuItem?.isVisible == true && bookmarkManager != null) {
            if (bookmarkManager.isSiteMarkedAsFavourite(siteUuid = siteDetails?.siteUUID ?: "",
                            contractId = siteDetails?.siteContractCode ?: "")) {
                favoriteMenuItem?.setIcon(R.drawable.ic_star_24dp)
                favoriteMenuItem?.title = getString(R.string.remove_favorite)
            } else {
                favoriteMenuItem?.setIcon(R.drawable.ic_star_border_24dp)
                favoriteMenuItem?.title = getString(R.string.add_to_favorites)
            }
        }
        // Requires the parent fragment to implement IContentParentFragment; this plain cast throws
        // otherwise, unlike the safe casts used elsewhere.
        val enableScreenSHot = FcmUtil.isScreenshotEnabledForScreen("site_details",
                SiteDetailsProvider.remoteConfigProvider)
        (parentFragment as IContentParentFragment).enableScreenshot(enableScreenSHot)
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        return layoutInflater.inflate(R.layout.fragment_site_detail, viewGroup, false)
    }

    /**
     * Re-reads the bookmark state and sets the star to match. The removal observer calls it with
     * null, and the add-favorite screen gets this fragment as its dismiss listener.
     */
    override fun onDismiss(dialogInterface: DialogInterface?) {
        val bookmarkManager = (activity?.application as? ICortixApplication)?.bookmarkManager
        if (bookmarkManager != null) {
            if (bookmarkManager.isSiteMarkedAsFavourite(siteUuid = siteDetails?.siteUUID ?: "",
                            contractId = siteDetails?.siteContractCode ?: "")) {
                favoriteMenuItem?.setIcon(R.drawable.ic_star_24dp)
                favoriteMenuItem?.title = getString(R.string.remove_favorite)
            } else {
                favoriteMenuItem?.setIcon(R.drawable.ic_star_border_24dp)
                favoriteMenuItem?.title = getString(R.string.add_to_favorites)
            }
        }
    }

    override fun onLiveConnectHeaderClicked() {
        // siteContract!! requires the shared site to have a contract before Live Connect can open.
        val liveConnectFragment = LiveConnectProvider().getLiveConnectFragment(
                SiteDetailsProvider.siteDetails.siteUUID,
                SiteDetailsProvider.siteDetails.siteContract!!)
        (parentFragment as IContentParentFragment).navigateToLiveConnect(liveConnectFragment)
    }

    /**
     * Same routing as the anonymous listener built in onActionableInsightsHeaderClicked.
     */
    override fun onNavigate(destination: String, assetId: String, assetUUid: String, assetName: String, assetCategory: String) {
        navigateToAssetDetail(assetName, assetId, assetUUid, assetCategory, destination)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.favorite) {
            // The bookmark is built on every favorite click but is only used on the add path. The
            // site name fills both of the first two fields.
            val bookmark = SiteBookmark(siteDetails?.siteName ?: "", siteDetails?.siteName
                    ?: "", siteDetails?.siteId ?: "",
                    siteDetails?.siteUUID ?: "", SiteDetailsProvider.browseEquipmentInfoDetails.groupId,
                    siteDetails?.organization ?: "", siteDetails?.organizationName ?: "",
                    siteDetails?.siteContractCode ?: "", siteDetails?.siteContract ?: "",
                    siteDetails?.period ?: "", SiteDetailsProvider.browseEquipmentInfoDetails.serviceBundleName,
                    SiteDetailsProvider.browseEquipmentInfoDetails.serviceBundleId)
            val bookmarkManager = (activity?.application as? ICortixApplication)?.bookmarkManager
            // Already a favorite: the bookmark is removed locally first, then the parent syncs the
            // change and reports success or failure through LiveData.
            if (bookmarkManager?.isSiteMarkedAsFavourite(siteUuid = siteDetails?.siteUUID ?: "",
                            contractId = siteDetails?.siteContractCode ?: "") == true) {
                bookmarkManager?.removeSite(siteDetails?.siteUUID ?: "",
                        siteDetails?.siteContractCode ?: "")
                val dialog = this.dialogProgressBar?.show().also { removalProgressDialog = it }
                val favoriteLiveData = (parentFragment as? IContentParentFragment)?.updateFavorites()
                // Tied to viewLifecycleOwner, so results that arrive after the view is destroyed
                // are dropped. The progress dialog is dismissed on success, on failure, and in
                // onDestroyView.
                favoriteLiveData?.observe(viewLifecycleOwner, Observer<Result<Boolean>> { result ->
                    result.onSuccess {
                        onDismiss(null)
                        view?.let { view ->
                            Snackbar.make(view, getString(R.string.favorite_remove_message), Snackbar.LENGTH_SHORT).show()
                        }
                    }
                    // On failure the local removal is undone with revert() before onDismiss, so
                    // the star reflects the restored bookmark.
                    result.onFailure {
                        view?.let { view ->
                            Snackbar.make(view, it.localizedMessage, Snackbar.LENGTH_SHORT).show()
                        }
                        bookmarkManager?.revert()
                        onDismiss(null)
                    }
                    // Dismissed after either outcome.
                    dialog?.dismiss()
                })
                return super.onOptionsItemSelected(item)
            }
            (parentFragment as? IContentParentFragment)?.showAddFavoriteFragment(isLast = false, item = bookmark, dismiss = this)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        (parentFragment as? IContentParentFragment)?.setTitle(getString(R.string.site_detail))

        // All setup is skipped when the fragment has no activity, which leaves the list without an
        // adapter.
        val context = activity
        if (context != null) {
            // IxveVio is initialised before the view providers are built.
            IxveVioBuilder.init(this.context)
            addDummyData()
            initViewProviderManager(context)
            initAdapter(context)
        }

    }

    private fun initViewProviderManager(context: Context) {
        // Needs siteDetails from addDummyData and an inflated view; siteDetails!! throws if the
        // shared site was never copied. This fragment is passed as each of the five listeners.
        viewProviderManager = ViewProviderManager(requireView().findViewById(R.id.rv_single_site), siteDetails!!,
                requireView().findViewById(R.id.fab_filter), this, this, this, this, this)
        viewProviderManager?.init(context)
    }

    // Layout manager without predictive item animations
    class LayoutManager(context: Context) : LinearLayoutManager(context) {
        override fun supportsPredictiveItemAnimations(): Boolean {
            return false
        }
    }

    /**
     * viewProviderManager!! requires initViewProviderManager to run first; onViewCreated keeps
     * that order.
     */
    private fun initAdapter(context: Context) {
        singleSiteAdapter = SingleSiteAdapter(viewProviderManager!!)
        requireView().findViewById<RecyclerView>(R.id.rv_single_site).layoutManager = LayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rv_single_site).itemAnimator =
                com.brivono.cortix.sitedetails.adapter.CortixItemAnimator()
        requireView().findViewById<RecyclerView>(R.id.rv_single_site).adapter = singleSiteAdapter
    }

    /**
     * Builds the asset-detail screen for one asset and asks the parent to show it. Called from
     * list selections, the PAI list callback and onNavigate.
     */
    fun navigateToAssetDetail(assetName: String, assetId: String, assetUuid: String,
                              assetCategory: String, destination: String) {

        // The asset UUID is sent as an extra header for the asset requests.
        val headerMap = hashMapOf<String, String>()
        val assetSubscription = assetUuid.let {
            "assetUuid" to it
        }
        headerMap += assetSubscription
        val responseSpecificDetails = SiteDetailsProvider.browseEquipmentInfoDetails
        val siteDetail = SiteDetailsProvider.requestSpecificDetails
        val networkProvider = SiteDetailsProvider.networkProvider
        val apiRequestDetails = AssetRequestSpecificDetails(siteDetail.baseUrl, siteDetail.version
                , siteDetail.language, siteDetail.headers, headerMap
                , siteDetail.token)

        // The first argument is a fixed identifier string; the rest mixes IDs from the
        // browse-equipment details with the shared site's UUID, contract and period.
        val infoDetails = AssetInfoDetails("assetDDMastrIndTile",
                assetId, responseSpecificDetails.contractId, responseSpecificDetails.locationId,
                responseSpecificDetails.organizationId, responseSpecificDetails.serviceBundleId,
                assetUuid, SiteDetailsProvider.siteDetails.siteUUID,
                ApiConfigurationProvider.apiVersions.paiVersion,
                SiteDetailsProvider.siteDetails.siteContract, SiteDetailsProvider.siteDetails.period,
                assetCategory, SiteDetailsProvider.browseEquipmentInfoDetails.groupId,
                ApiConfigurationProvider.apiVersions.paiMetadataVersion)
        val assetProvider = AssetDetailProvider(networkProvider,
                SiteDetailsProvider.storageProvider, apiRequestDetails, infoDetails, this,
                SiteDetailsProvider.authProvider)
        assetProvider.setRemoteConfigProvider(SiteDetailsProvider.remoteConfigProvider)
        // Store preferred unit
        SiteDetailsProvider.storageProvider.putString(
                "prefs_key_user_preffered_unit", responseSpecificDetails.selectedUnit)
        // context can be null here if the fragment has detached; the callback object overrides
        // nothing.
        val fragment = assetProvider.getAssetFragment(context, siteDetails?.siteContract,
                siteDetails?.organizationName, assetName,
                siteDetails?.siteName, destination, object : IAssetResponseCallback {})
        (parentFragment as? IContentParentFragment)?.navigate(fragment)
    }

    override fun updateProcessedDate(processedAt: String) {
    }

    /**
     * Dismisses a removal dialog that is still showing, since the LiveData observer is removed
     * with the view and will not dismiss it.
     */
    override fun onDestroyView() {
        removalProgressDialog?.dismiss()
        removalProgressDialog = null
        super.onDestroyView()
    }

    /**
     * Masks only the first SubscriptionViewProvider found, then calls back after 1000 ms on the
     * main thread's Handler so the masked view can redraw. If no such provider exists,
     * updateCallback is never called.
     */
    override fun showMaskedView(updateCallback: IScreenShotViewUpdate.IUpdateListener) {
        viewProviderManager?.viewProvidersList?.forEach {
            if (it.value is SubscriptionViewProvider) {
                (it.value as SubscriptionViewProvider).maskData()
                Handler().postDelayed(Runnable {
                    updateCallback.onViewUpdated()
                },       1000L)
                return
            }
        }

    }

    /**
     * Unmasks the first SubscriptionViewProvider and stops; without one this does nothing.
     */
    override fun removeMaskedView() {
        viewProviderManager?.viewProvidersList?.forEach {
            if (it.value is SubscriptionViewProvider) {
                (it.value as SubscriptionViewProvider).unMask()
                return
            }
        }
    }

    companion object {

        /**
         * Takes no arguments; the site comes from SiteDetailsProvider, not from a bundle.
         */
        fun newInstance(): SiteDetailFragment {
            return SiteDetailFragment()
        }
    }
}
