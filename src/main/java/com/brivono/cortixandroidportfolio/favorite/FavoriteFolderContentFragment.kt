/*
 * Shows the site, asset and PAI bookmarks of one favorites folder as a vertical list and opens a
 * detail screen for whichever row is tapped. The folder name travels in the arguments bundle;
 * onViewCreated uses it to read three lists from the application's bookmark manager and hands
 * copies to FavoriteFolderContentAdapter, which calls back into this fragment on row taps. A swipe
 * removes the row from the manager and the adapter, then saves through FavoriteViewModel, with a
 * progress dialog held in removingDialog until the save reports back. Each tap handler first
 * checks that the user belongs to the bookmark's group, then builds auth headers and request
 * details from the application's region and user, and passes the built screen to the parent
 * fragment to navigate.
 */
package com.brivono.cortixandroidportfolio.favorite

import android.os.Bundle
import android.transition.Slide
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bookmarks.models.AssetBookmark
import bookmarks.models.SiteBookmark
import com.google.android.material.snackbar.Snackbar
import com.brivono.cortix.R
import com.brivono.cortix.asset.models.AssetInfoDetails
import com.brivono.cortix.asset.utils.AssetDetailProvider
import com.brivono.cortix.asset.utils.AssetRequestSpecificDetails
import com.brivono.cortix.asset.utils.IAssetResponseCallback
import com.brivono.cortix.commonresources.apiconfig.ApiConfigurationProvider
import com.brivono.cortix.commonresources.base.model.ApiConfig
import com.brivono.cortix.commonresources.ui.providers.IContentParentFragment
import com.brivono.cortix.pai.INavigationListener
import com.brivono.cortix.pai.paiassetlist.model.PaiListDetailsProvider
import com.brivono.cortix.pai.paiassetlist.model.PaiListRequestDetails
import com.brivono.cortix.sitedetails.SiteDetailsProvider
import com.brivono.cortix.sitedetails.models.BrowseEquipmentInfoDetails
import com.brivono.cortix.storageprovider.StorageProvider
import com.brivono.cortixandroidportfolio.CortixApplication
import com.brivono.cortixandroidportfolio.favorite.viewmodel.FavoriteViewModel
import models.Site
import models.pai.AssetCategory

/**
 * Implements the adapter's selection listener, so a tap on a site, asset or PAI row lands in
 * onSiteSelected, onAssetSelected or onPaiSelected respectively.
 */
class FavoriteFolderContentFragment: Fragment(),
    FavoriteFolderContentAdapter.OnFavoriteItemSelectedListener {

    companion object {
        /**
         * Bundle key for the folder name; newInstance writes it, and onStart and onViewCreated
         * read it back.
         */
        val FOLDER_NAME = "folder_name"

        /**
         * Puts the folder name in the arguments bundle rather than a field, so the value is still
         * there when the framework recreates the fragment from its arguments.
         */
        fun newInstance(folderName: String): FavoriteFolderContentFragment {
            val arguments = Bundle()
            arguments.putString(FOLDER_NAME, folderName)
            val fragment = FavoriteFolderContentFragment()
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * Runs whenever the options menu is built and tells the parent to turn screenshots off; the
     * cast throws if the parent is missing or is not a FavoriteContainerFragment.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        (parentFragment as FavoriteContainerFragment).enableScreenshot(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without this call the framework never invokes onCreateOptionsMenu, so the screenshot
        // switch above would never run.
        setHasOptionsMenu(true)
        // onViewCreated treats the root of this layout as the RecyclerView for the folder's rows.
        return inflater.inflate(R.layout.favorite_folder_list_fragment, container, false)
    }

    override fun onStart() {
        // Sets the parent's title to the folder name, or to "Details" when no name was passed in
        // the arguments.
        super.onStart()
        (parentFragment as FavoriteContainerFragment).setTitle(arguments?.getString(FOLDER_NAME) ?: "Details")
    }

    /**
     * Progress dialog shown while a swipe removal is being saved; it is kept here so onDestroyView
     * can dismiss it and it does not outlive the view.
     */
    private var removingDialog: AlertDialog? = null

    override fun onDestroyView() {
        removingDialog?.dismiss()
        removingDialog = null
        super.onDestroyView()
    }

    /**
     * Builds, but does not show, a dialog whose message is the removing text and whose body is a
     * ProgressBar. Returns null when the fragment has no context, which is why the caller uses
     * ?.show().
     */
    private fun getDialogProgressBar(): AlertDialog.Builder? {
        context?.let {
            val builder = AlertDialog.Builder(it)
            builder.setMessage(getString(R.string.favorite_removing_favorite_message))
            val progressBar = ProgressBar(it)
            val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // setPadding takes raw pixels, so the spacing around the spinner does not scale with
            // screen density.
            progressBar.setPadding(12, 12, 12, 36)
            progressBar.layoutParams = layoutParams
            builder.setView(progressBar)
            return builder
        }?:run{
            return null
        }

    }

    /**
     * If the arguments hold no folder name, the list, the adapter and the swipe handling are all
     * left unset.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val folderName = arguments?.getString(FOLDER_NAME)
        folderName?.let { nonNullFolderName ->
            val sites = (activity?.application as? CortixApplication)?.bookmarkManager?.getBookmarkedSite(nonNullFolderName) ?: emptyList()
            val assets = (activity?.application as? CortixApplication)?.bookmarkManager?.getBookmarkedAsset(nonNullFolderName) ?: emptyList()
            // Only the PAI read is wrapped in try/catch. If it throws, the PAI section is empty
            // while sites and assets still load; an exception from the site or asset read is not
            // caught.
            val paiDetails =try{
                (activity?.application as? CortixApplication)?.bookmarkManager?.getBookmarkedPAIDetailSite(nonNullFolderName)
                    ?: emptyList()
            }catch(e:Exception){
                emptyList()
            }
            (view as? RecyclerView)?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            (view as? RecyclerView)?.adapter = FavoriteFolderContentAdapter(
                sites.toMutableList(),
                assets.toMutableList(),
                paiDetails.toMutableList(),
                this
            )
            // The swipe handler needs a context, so swipe-to-delete is attached only when the view
            // has one. The three lists passed to the adapter above are mutable copies so that rows
            // can be removed from them.
            view?.context?.let {
                // Anonymous subclass of FavoriteSwipeDeleteCallback; only onSwiped is supplied
                // here, and it decides what a completed swipe removes.
                val swipeHandler = object : FavoriteSwipeDeleteCallback(it) {
                    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                        // The adapter is fetched again on every swipe, and the cast throws if it
                        // is not a FavoriteFolderContentAdapter.
                        val adapter = (view as? RecyclerView)?.adapter as FavoriteFolderContentAdapter
                        // Each branch follows the same order: remove from the bookmark manager,
                        // then from the adapter's list by uuid, then notify the row's position. A
                        // null uuid or contract id is passed as "" rather than skipped.
                        if (viewHolder is FolderContentSiteItemViewHolder) {
                            (activity?.application as? CortixApplication)?.bookmarkManager?.removeSite(
                                viewHolder.siteUuid ?: "",
                                viewHolder.contractId ?: ""
                            )
                            adapter.removeSite(viewHolder.siteUuid ?: "")
                            // adapterPosition is the swiped row's index. For example, swiping the
                            // third row sends 2, and the rows below it shift up by one.
                            adapter.notifyItemRemoved(viewHolder.adapterPosition)
                        }else if (viewHolder is FolderContentAssetItemViewHolder) {
                            (activity?.application as? CortixApplication)?.bookmarkManager?.removeAsset(
                                viewHolder.assetUuid ?: "",
                                viewHolder.contractId ?: ""
                            )
                            adapter.removeAsset(viewHolder.assetUuid ?: "")
                            adapter.notifyItemRemoved(viewHolder.adapterPosition)
                        }else if (viewHolder is FolderContentPAIItemViewHolder) {
                            (activity?.application as? CortixApplication)?.bookmarkManager?.removePAIDetailSite(
                                viewHolder.siteUuid ?: "",
                                viewHolder.contractId ?: ""
                            )
                            adapter.removePAI(viewHolder.siteUuid ?: "")
                            adapter.notifyItemRemoved(viewHolder.adapterPosition)
                        }
                        // The dialog is shown after the if-chain, so it appears even when the
                        // holder matched none of the three types.
                        val progressDialog = getDialogProgressBar()?.show()
                        // Stored so that onDestroyView can dismiss it if the view goes away before
                        // the save result arrives.
                        removingDialog = progressDialog
                        // Scoped to this fragment, so every swipe reuses the same
                        // FavoriteViewModel instance for as long as the fragment lives.
                        val viewModel = ViewModelProvider(this@FavoriteFolderContentFragment).get(FavoriteViewModel::class.java)
                        // Each swipe adds its own observer to the LiveData that save() returns.
                        // The observer is bound to viewLifecycleOwner, so it stops receiving
                        // results once the view is destroyed.
                        viewModel.save().observe(this@FavoriteFolderContentFragment.viewLifecycleOwner, object : Observer<Result<Boolean>> {
                            override fun onChanged(result: Result<Boolean>) {
                                // On success the only steps are closing the progress dialog and
                                // showing the removal snackbar; the list already dropped the row
                                // when the swipe happened.
                                if (result.isSuccess) {
                                    progressDialog?.dismiss()
                                    view?.let { Snackbar.make(it, getString(R.string.favorite_remove_message), Snackbar.LENGTH_SHORT).show() }
                                }
                                // On a failed save, the manager's pending removal is reverted and
                                // sites, assets and insights are read again. The whole list is redrawn
                                // because the removed row's position no longer holds.
                                result.exceptionOrNull()?.let {
                                    // The exception's message is shown before the rollback, so the
                                    // user sees why the removal failed.
                                    view?.let { v -> Snackbar.make(v, it.localizedMessage, Snackbar.LENGTH_SHORT).show() }
                                    // Restore the removed bookmark and reload the list
                                    (activity?.application as? CortixApplication)?.bookmarkManager?.revert()
                                    val sites = (activity?.application as? CortixApplication)?.bookmarkManager?.getBookmarkedSite(nonNullFolderName) ?: emptyList()
                                    val assets = (activity?.application as? CortixApplication)?.bookmarkManager?.getBookmarkedAsset(nonNullFolderName) ?: emptyList()
                                    val paiDetails = (activity?.application as? CortixApplication)?.bookmarkManager?.getBookmarkedPAIDetailSite(nonNullFolderName) ?: emptyList()
                                    (view as? RecyclerView)?.adapter.let { adapter ->
                                        (adapter as FavoriteFolderContentAdapter).sites = sites.toMutableList()
                                        adapter.assets = assets.toMutableList()
                                        adapter.paiSites = paiDetails.toMutableList()
                                        adapter.notifyDataSetChanged()
                                    }
                                    // The dialog is dismissed only after the adapter has been
                                    // refilled, so the user cannot act on the stale list in
                                    // between.
                                    progressDialog?.dismiss()
                                }
                            }
                        })
                    }
                }
                // ItemTouchHelper routes swipe gestures on the list to the callback above. The
                // unchecked cast to RecyclerView throws if the root view is not one.
                val itemTouchHelper = ItemTouchHelper(swipeHandler)
                itemTouchHelper.attachToRecyclerView(view as RecyclerView)
            }
        }
    }

    /**
     * Opens the site detail screen for a site bookmark. When the "ds_status" feature is off the
     * tap does nothing and shows no message. When the user has no group matching the bookmark's
     * group_id, an error dialog is shown instead.
     */
    override fun onSiteSelected(siteBookmark: SiteBookmark) {
        activity?.let { currentActivity ->
            val application = currentActivity.application as CortixApplication
            if (!application.configProvider.getFeatureStatus("ds_status")) return
            val region = application.selectedRegion
            val authentiatedUser = application.authenticatedUser
            // The bookmark opens only if one of the user's groups has the bookmark's group_id; a
            // null attributes or groups value falls through to the error dialog below.
            authentiatedUser.attributes?.groups?.firstOrNull { it.id == siteBookmark.group_id }?.let {
                val analyticsProvider = application.analyticsProvider
                val siteDetailsProvider = SiteDetailsProvider()
                val authProvider = application.authProvider
                // A missing token becomes "", so the Authorization header is still sent, with an
                // empty value.
                val authToken = authProvider.acquireTokenSync() ?: ""
                // The header map is the same in all three handlers: the raw token, the user's
                // language code or "en", and a JSON content type.
                val requestHeaders = authToken.let {
                    return@let hashMapOf<String, String>().apply {
                        put("Authorization", it)
                        put("Accept-Language", authentiatedUser.userSelectedLanguage?.code ?: "en")
                        put("Content-Type", "application/json")
                    }
                }
                // Passed in order: base URL, REST version, language, headers, a map holding
                // bundleCode ("" when the bookmark has no bundle), the token and the user id.
                val apiConfig = ApiConfig(
                    region.baseUrl,
                    region.dsRestVersion,
                    authentiatedUser.userSelectedLanguage?.code ?: "en",
                    requestHeaders,
                    hashMapOf("bundleCode" to (siteBookmark.bundle_id ?: "")),
                    authToken,
                    authentiatedUser.userId,
                )
                // All three navigation paths use the same "prefs" storage instance.
                val storageProvider = StorageProvider.getInstance(application, "prefs")
                // The unit comes from the user preference whose propertyName is "uom", and falls
                // back to "unit1" when that preference is absent.
                val unit = authentiatedUser.preferences?.firstOrNull { it.propertyName == "uom" }?.propertyValue ?: "unit1"
                val requestSpecificDetails = BrowseEquipmentInfoDetails(
                    groupId = siteBookmark.group_id,
                    contractId = siteBookmark.contract_id,
                    locationId = siteBookmark.site_id,
                    organizationId = siteBookmark.organization,
                    serviceBundleId = siteBookmark.bundle_id ?: "",
                    serviceBundleName = siteBookmark.bundle_name ?: "",
                    selectedUnit = unit
                )
                val siteMetaData = Site(
                    siteBookmark.site_id,
                    siteBookmark.site_uuid,
                    siteBookmark.site_name,
                    siteBookmark.organization,
                    siteBookmark.contract_id,
                    siteBookmark.contract_code,
                    siteBookmark.organization_name,
                    0,
                    siteBookmark.period,
                )
                // apiConfig goes to the parameter named requestSpecificDetails, while the local
                // requestSpecificDetails goes to browseEquipmentInfoDetails.
                val fragment = siteDetailsProvider.getSiteDetailFragment(
                    context = currentActivity,
                    requestSpecificDetails = apiConfig,
                    browseEquipmentInfoDetails = requestSpecificDetails,
                    siteDetails = siteMetaData,
                    networkProvider = application.networkProvider,
                    userName = authentiatedUser.name,
                    inventoryReportVersion = region.reportVersion,
                    contractsAPIVersion = region.contractsVersion,
                    storageProvider = storageProvider,
                    isAuth2Enabled = false,
                    listener = null,
                    analyticsProvider = analyticsProvider,
                    remoteConfigProvider = application.configProvider,
                    authProvider = application.authProvider,
                )
                // This fragment slides out to the left when the detail screen replaces it. The
                // parent cast on the next line throws if the parent does not implement
                // IContentParentFragment.
                fragment.exitTransition = Slide(Gravity.LEFT)
                (parentFragment as IContentParentFragment).navigate(fragment)
            } ?: run {
                AlertDialog.Builder(requireContext()).apply {
                    setTitle(getString(R.string._error))
                    setMessage(getString(R.string.favorite_user_not_associated_error))
                    setNegativeButton(R.string.ok, null)
                    setCancelable(true)
                    show()
                }
            }
        }
    }

    /**
     * Opens the PAI list for a PAI bookmark. Unlike onSiteSelected there is no feature-flag check,
     * but the same group check applies. Asset taps inside the list come back through the
     * INavigationListener objects and reach navigateToAsset.
     */
    override fun onPaiSelected(paiBookmark: SiteBookmark) {
        activity?.let {it ->
            val application = it.application as CortixApplication
            val region = application.selectedRegion
            val authentiatedUser = application.authenticatedUser
            authentiatedUser.attributes?.groups?.firstOrNull { it.id == paiBookmark.group_id }?.let {
                val authProvider = application.authProvider
                val authToken = authProvider.acquireTokenSync() ?: ""
                val requestHeaders = authToken.let {
                    return@let hashMapOf<String, String>().apply {
                        put("Authorization", it)
                        put("Accept-Language", authentiatedUser.userSelectedLanguage?.code ?: "en")
                        put("Content-Type", "application/json")
                    }
                }
                // Here the query map holds only contractCode, where the site path sends bundleCode
                // instead.
                val contractCode = hashMapOf<String, String>().apply {
                    put("contractCode", paiBookmark.contract_code)
                }
                // A null base URL becomes "", and "" is passed in the slot where the site path
                // passes the user id.
                val apiConfig = ApiConfig(
                    region.baseUrl ?: "",
                    region.dsRestVersion,
                    authentiatedUser.userSelectedLanguage?.code ?: "en",
                    requestHeaders,
                    contractCode,
                    authToken,
                    "",
                )
                val storageProvider = StorageProvider.getInstance(application, "prefs")
                // Arguments are positional; the listener passed here forwards asset navigation
                // using the fields of the bookmark itself.
                val paiListData = PaiListRequestDetails(
                    paiBookmark.site_uuid,
                    paiBookmark.contract_code,
                    paiBookmark.site_id,
                    paiBookmark.organization,
                    "",
                    ApiConfigurationProvider.apiVersions.paiVersion,
                    paiBookmark.contract_id,
                    paiBookmark.site_name,
                    paiBookmark.organization_name,
                    "",
                    object : INavigationListener {
                        // This listener forwards destination as the default tab and passes itself
                        // as the listener, so the opened asset screen can navigate again through
                        // it.
                        override fun onNavigate(
                            destination: String,
                            assetId: String,
                            assetUUid: String,
                            assetName: String,
                            assetCategory: String,
                        ) {
                            navigateToAsset(
                                assetName = assetName,
                                defaultTab = destination,
                                assetUUid = assetUUid,
                                assetCategory = assetCategory,
                                groupId = paiBookmark.group_id,
                                contractId = paiBookmark.contract_id,
                                siteUUid = paiBookmark.site_uuid,
                                orgName = paiBookmark.organization_name,
                                siteName = paiBookmark.site_name,
                                contactCode = paiBookmark.contract_code,
                                listener = this,
                            )
                        }
                    },
                    emptyList<AssetCategory>(),
                    paiBookmark.group_id,
                    paiBookmark.site_id,
                    ApiConfigurationProvider.apiVersions.paiMetadataVersion,
                )
                // A second listener is given to the fragment provider. It differs from the one
                // above in reading its values from paiListData and always opening the default tab.
                val fragment = PaiListDetailsProvider().getPaiListFragment(
                    paiListRequestDetails = paiListData,
                    apiConfig = apiConfig,
                    networkProvider = application.networkProvider,
                    iStorageProvider = storageProvider,
                    authProvider = application.authProvider,
                    iRemoteConfigProvider = application.configProvider,
                    iNavigationListener = object : INavigationListener {
                        override fun onNavigate(
                            destination: String,
                            assetId: String,
                            assetUUid: String,
                            assetName: String,
                            assetCategory: String,
                        ) {
                            // defaultTab is "" here, so the destination the caller passed is
                            // ignored on this path.
                            navigateToAsset(
                                assetName = assetName,
                                defaultTab = "",
                                assetUUid = assetUUid,
                                assetCategory = assetCategory,
                                groupId = paiListData.groupId,
                                contractId = paiListData.contractId,
                                siteUUid = paiListData.siteUuid,
                                orgName = paiListData.organizationName,
                                siteName = paiListData.siteName,
                                contactCode = paiListData.contractCode,
                                listener = this,
                            )
                        }
                    },
                )
                fragment.exitTransition = Slide(Gravity.LEFT)
                (parentFragment as IContentParentFragment).navigate(fragment)
            } ?: run {
                AlertDialog.Builder(requireContext()).apply {
                    setTitle(getString(R.string._error))
                    setMessage(getString(R.string.favorite_user_not_associated_error))
                    setNegativeButton(R.string.ok, null)
                    setCancelable(true)
                    show()
                }
            }
        }
    }

    /**
     * Opens the asset detail screen. It is shared by asset bookmark taps and by both PAI
     * listeners, and it uses the same group check and error dialog as the other handlers.
     * defaultTab, assetCategory and listener default to "", "" and null.
     */
    fun navigateToAsset(
        assetName: String,
        assetUUid: String,
        contactCode: String,
        contractId: String,
        orgName: String,
        siteName: String,
        siteUUid: String,
        groupId: String,
        defaultTab: String = "",
        assetCategory: String = "",
        listener: INavigationListener? = null,
    ) {
        activity?.let {
            val application = it.application as CortixApplication
            val region = application.selectedRegion
            val authentiatedUser = application.authenticatedUser
            authentiatedUser.attributes?.groups?.firstOrNull { it.id == groupId }?.let {
                val authProvider = application.authProvider
                val authToken = authProvider.acquireTokenSync() ?: ""
                val requestHeaders = authToken.let {
                    return@let hashMapOf<String, String>().apply {
                        put("Authorization", it)
                        put("Accept-Language", authentiatedUser.userSelectedLanguage?.code ?: "en")
                        put("Content-Type", "application/json")
                    }
                }
                // The only request parameter is the asset uuid.
                val params = hashMapOf<String, String>().apply {
                    put("assetUuid", assetUUid)
                }
                val storageProvider = StorageProvider.getInstance(application, "prefs")
                // Unit of measure
                val unit = authentiatedUser.preferences?.firstOrNull { it.propertyName == "uom" }?.propertyValue ?: "unit1"
                val assetRequestSpecificDetails = AssetRequestSpecificDetails(
                    region.baseUrl,
                    region.dsRestVersion,
                    authentiatedUser.userSelectedLanguage?.code ?: "en",
                    requestHeaders,
                    params,
                    authToken,
                )
                // Arguments are positional and most of them are "". The filled values are the
                // contract id, the asset uuid, the site uuid, the two PAI API versions, the
                // contract code, the asset category and the group id.
                val assetDetails = AssetInfoDetails(
                    "assetDDMastrIndTile",
                    "",
                    contractId,
                    "",
                    "",
                    "",
                    assetUUid,
                    siteUUid,
                    ApiConfigurationProvider.apiVersions.paiVersion,
                    contactCode,
                    "",
                    assetCategory,
                    groupId,
                    ApiConfigurationProvider.apiVersions.paiMetadataVersion,
                )
                // The listener may be null; that is the case for taps on asset bookmarks.
                val assetLaunchFragmentProvider = AssetDetailProvider(
                    application.networkProvider,
                    storageProvider,
                    assetRequestSpecificDetails,
                    assetDetails,
                    listener,
                    application.authProvider,
                )
                // The remote config provider is set on the asset provider before the fragment is
                // requested from it.
                assetLaunchFragmentProvider.setRemoteConfigProvider(application.configProvider)

                // Overwrites the stored preferred unit with this user's unit every time an asset
                // screen is opened.
                storageProvider.putString("prefs_key_user_preffered_unit", unit)
                // The empty IAssetResponseCallback object relies on the interface's default
                // implementations. Unlike the other handlers, the navigate call after this uses a
                // safe cast, so a parent without IContentParentFragment means no navigation and no
                // error.
                val assetDetailFragment = assetLaunchFragmentProvider.getAssetFragment(
                    context,
                    contactCode,
                    orgName,
                    assetName,
                    siteName,
                    defaultTab,
                    object : IAssetResponseCallback {},
                )
                (parentFragment as? IContentParentFragment)?.navigate(assetDetailFragment)
            } ?: run {
                AlertDialog.Builder(requireContext()).apply {
                    setTitle(getString(R.string._error))
                    setMessage(getString(R.string.favorite_user_not_associated_error))
                    setCancelable(true)
                    setNegativeButton(R.string.ok, null)
                    show()
                }
            }
        }
    }

    /**
     * Asset bookmarks open on the default tab with no category and no navigation listener, so
     * these use the defaults of navigateToAsset.
     */
    override fun onAssetSelected(assetBookmark: AssetBookmark) {
        navigateToAsset(
            assetName = assetBookmark.asset_name,
            assetUUid = assetBookmark.asset_uuid,
            contactCode = assetBookmark.contract_code,
            contractId = assetBookmark.contract_id,
            orgName = assetBookmark.organization_name,
            siteName = assetBookmark.site_name,
            siteUUid = assetBookmark.site_uuid,
            groupId = assetBookmark.group_id,
        )
    }
}
