/*
 * Hosts the app's home screen: a toolbar with a navigation drawer, and a child FragmentManager
 * that manages two containers. One container holds the root content, tagged "HomeContentFragment",
 * plus anything pushed over it through navigate(). The other holds overlays such as favorites,
 * live connect and settings. navigate() switches the toolbar into back-arrow mode on the first
 * push, and popContent() switches it back when the stack returns to the root. Sharing a screenshot
 * follows a fixed chain: the share menu item leads to checkStoragePermission, then a permission
 * request if needed, then checkForMasking, then the terms dialog, then takeScreenshot. A deep link
 * whose path starts with "/insights" is parsed by getSiteId. getSiteData then resolves a site and
 * opens an asset screen through navigateToAsset. onViewCreated must run before navigate,
 * popContent or updateUOMPreference, because it sets the lateinit toggle and userViewModel.
 */
package com.brivono.cortixandroidportfolio.refactored.fragments

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.transition.Slide
import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import apiManager.repository.NetworkError
import apiManager.repository.SiteSearchResponse
import apiManager.repository.impl.DriverFactory
import apiManager.repository.impl.SiteSearchRepository
import bookmarks.models.AssetBookmark
import bookmarks.models.SiteBookmark
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import com.brivono.cortix.R
import com.brivono.cortix.asset.models.AssetInfoDetails
import com.brivono.cortix.asset.utils.AssetDetailProvider
import com.brivono.cortix.asset.utils.AssetRequestSpecificDetails
import com.brivono.cortix.commonresources.apiconfig.ApiConfigurationProvider
import com.brivono.cortix.commonresources.base.model.ApiConfig
import com.brivono.cortix.commonresources.ui.providers.IContentParentFragment
import com.brivono.cortix.commonresources.utils.utils.Common
import com.brivono.cortix.commonresources.utils.utils.DialogUtils
import com.brivono.cortix.commonresources.utils.utils.ToastUtil
import com.brivono.cortix.pai.INavigationListener
import com.brivono.cortix.pdf.show
import com.brivono.cortix.sitedetails.SiteDetailFragment
import com.brivono.cortix.sitedetails.SiteDetailsProvider
import com.brivono.cortix.sitedetails.models.BrowseEquipmentInfoDetails
import com.brivono.cortix.storageprovider.StorageProvider
import com.brivono.cortixandroidportfolio.CortixActivity
import com.brivono.cortixandroidportfolio.CortixApplication
import com.brivono.cortixandroidportfolio.R as PortfolioR
import com.brivono.cortixandroidportfolio.favorite.AddFavoriteFragment
import com.brivono.cortixandroidportfolio.favorite.FavoriteContainerFragment
import com.brivono.cortixandroidportfolio.favorite.viewmodel.FavoriteViewModel
import com.brivono.cortixandroidportfolio.refactored.viewmodel.UserViewModel
import com.brivono.cortixandroidportfolio.splash.fragment.PreferencesFragment
import com.brivono.cortixportfolio.PortfolioFragment
import com.brivono.cortixportfolio.PortfolioProvider
import kotlin.Result
import models.Site
import models.SiteSearchModel
import models.UserAttributes

/**
 * Child content fragments reach this class through the IContentParentFragment interface. Through
 * it they push screens, show favorite dialogs and snackbars, set the toolbar title and switch
 * screenshot sharing.
 */
class HomeFragment : androidx.fragment.app.Fragment(), IContentParentFragment {
    /**
     * Scoped to the activity and assigned in onViewCreated. Reading it earlier, as
     * updateUOMPreference does, throws UninitializedPropertyAccessException.
     */
    lateinit var userViewModel: UserViewModel
    /**
     * Read only in onPrepareOptionsMenu to show or hide the share item. It stays false until a
     * child calls enableScreenshot.
     */
    private var isScreenshotEnabled = false
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult. Other
     * codes are ignored there.
     */
    private var PERMISISON_KEY = 3456
    private var screenshotMenuItem: MenuItem? = null
    /**
     * Created in onViewCreated. navigate() and popContent() switch its drawer indicator off and
     * on.
     */
    lateinit var toggle : ActionBarDrawerToggle
    lateinit var tvUserName : TextView

    override fun dismissNavigationFragment() {
        childFragmentManager.popBackStack()
    }

    override fun enableScreenshot(flag: Boolean) {
        // Enabled only when the remote "screen_shot_share" feature is on and flag is true. For
        // example, flag=true with the feature off gives false. The menu is not invalidated here,
        // so the change shows at the next onPrepareOptionsMenu.
        isScreenshotEnabled = (activity?.application as CortixApplication).configProvider.getFeatureStatus("screen_shot_share") && flag
    }

    /**
     * Builds the site detail screen for the user's first service bundle, its first service
     * function and that function's first site. With isRefreshRequired it replaces the current root
     * content; otherwise it adds a new one. A null collection gives empty ids, but an empty,
     * non-null list makes first() throw NoSuchElementException.
     */
    private fun addSingleSiteFragment(isRefreshRequired: Boolean = false) {
        activity?.let { currentActivity ->
            val application = (currentActivity.application as CortixApplication)
            val region = application.selectedRegion
            val authenticatedUser = application.authenticatedUser
            val analyticsProvider = application.analyticsProvider
            // The same token, or "" when none is returned, goes into both the Authorization header
            // and the token field.
            val accessToken = application.authProvider.acquireTokenSync() ?: ""
            val acceptLanguage = authenticatedUser.userSelectedLanguage?.code ?: "en"
            val headers = hashMapOf(
                "Accept-Language" to acceptLanguage,
                "Content-Type" to "application/json",
                "Authorization" to accessToken
            )
            val serviceBundle = authenticatedUser.serviceBundleCollection?.serviceBundles?.first()
            val apiConfig = ApiConfig(
                baseUrl = region.baseUrl,
                version = region.dsRestVersion,
                language = acceptLanguage,
                headers = headers,
                params = hashMapOf("bundleCode" to (serviceBundle?.bundleId ?: "")),
                token = accessToken,
                userId = authenticatedUser.userId,
            )

            val storageProvider = StorageProvider.getInstance(application, "prefs")
            // The unit of measure comes from the user's "uom" preference and falls back to "unit1"
            // when it is missing.
            val uOMConfiguration = authenticatedUser.preferences?.firstOrNull {
                it.propertyName == "uom"
            }

            val site = serviceBundle?.serviceFunctions?.first()?.siteCollection?.sites?.first()
            val requestDetails = BrowseEquipmentInfoDetails(
                groupId = authenticatedUser.attributes?.selectedGroup?.id ?: "",
                contractId = site?.siteContract ?: "",
                locationId = site?.siteId ?: "",
                organizationId = site?.organization ?: "",
                serviceBundleId = serviceBundle?.bundleId ?: "",
                serviceBundleName = serviceBundle?.bundleName ?: "",
                selectedUnit = uOMConfiguration?.propertyValue ?: "unit1"
            )

            // The period is stored as "start^end". For example, "A^B" gives startDate "A", endDate
            // "B" and the label "<from> A <to> B". With no "^", both dates are the whole string;
            // with no site, both are "".
            val dateArray = site?.period?.split("^")
            val startDate = dateArray?.first() ?: ""
            val endDate = dateArray?.last() ?: ""
            val period = "${this.getString(R.string.from)} $startDate ${this.getString(R.string.to)} $endDate"
            val siteObject = Site(
                site?.siteId ?: "",
                site?.siteUUID ?: "",
                site?.siteName ?: "",
                site?.organization,
                site?.siteContract,
                site?.siteContractCode,
                site?.organizationName,
                site?.percentHealthy,
                period,
                site?.averageState,
                site?.belowAverage,
                site?.goodAverage,
                site?.contractAging,
                site?.assetCategoryCollection,
                site?.utilityAssetCategoryList
            )
            val siteFragment = SiteDetailsProvider().getSiteDetailFragment(
                context = currentActivity,
                requestSpecificDetails = apiConfig,
                browseEquipmentInfoDetails = requestDetails,
                siteDetails = siteObject,
                networkProvider = application.networkProvider,
                userName = authenticatedUser.name,
                inventoryReportVersion = region.reportVersion,
                contractsAPIVersion = region.contractsVersion,
                storageProvider = storageProvider,
                isAuth2Enabled = false,
                listener = null,
                analyticsProvider = analyticsProvider,
                remoteConfigProvider = application.configProvider,
                authProvider = application.authProvider
            )
            // The root leaves to the left when navigate() replaces it with pushed content sliding
            // in from the right.
            siteFragment.exitTransition = Slide(Gravity.LEFT)
            if (isRefreshRequired) {
                // On refresh the old root slides out downward and the new one slides in from the
                // bottom. Replace keeps a single fragment under the "HomeContentFragment" tag.
                val currentFragment = childFragmentManager.findFragmentByTag("HomeContentFragment")
                currentFragment?.exitTransition = Slide(Gravity.BOTTOM)
                siteFragment.enterTransition = Slide(Gravity.BOTTOM)
                childFragmentManager.beginTransaction().replace(R.id.layoutHomeFragmentContainer, siteFragment, "HomeContentFragment").commit()
            } else {
                // Plain add is used only when no tagged root exists. onViewCreated checks this, so
                // the tag does not end up on two fragments.
                childFragmentManager.beginTransaction().add(R.id.layoutHomeFragmentContainer, siteFragment, "HomeContentFragment").commit()
            }
        }
    }

    /**
     * Same request setup as addSingleSiteFragment but with no bundleCode parameter. The portfolio
     * fragment receives the user object and the group id instead of a single site.
     */
    private fun addPortfolioFragment() {
        activity?.let { currentActivity ->
            val application = (currentActivity.application as CortixApplication)
            val region = application.selectedRegion
            val authenticatedUser = application.authenticatedUser
            val analyticsProvider = application.analyticsProvider
            val accessToken = application.authProvider.acquireTokenSync() ?: ""
            val acceptLanguage = authenticatedUser.userSelectedLanguage?.code ?: "en"
            val headers = hashMapOf(
                "Accept-Language" to acceptLanguage,
                "Content-Type" to "application/json",
                "Authorization" to accessToken
            )
            val apiConfig = ApiConfig(
                baseUrl = region.baseUrl,
                version = region.dsRestVersion,
                language = acceptLanguage,
                headers = headers,
                params = hashMapOf(),
                token = accessToken,
                userId = authenticatedUser.userId,
            )
            val storageProvider = StorageProvider.getInstance(application, "prefs")
            val uOMConfiguration = authenticatedUser.preferences?.firstOrNull {
                it.propertyName == "uom"
            }
            val portFolioFragment = PortfolioProvider.getPortfolioFragment(
                apiConfiguration = apiConfig,
                networkProvider = application.networkProvider,
                userName = authenticatedUser.name,
                userGroup = authenticatedUser.attributes?.selectedGroup?.id ?: "",
                unit = uOMConfiguration?.propertyValue ?: "unit1",
                storageProvider = storageProvider,
                authProvider = application.authProvider,
                reportVersion = region.reportVersion,
                contractApiVersion = region.contractsVersion,
                analyticsProvider = analyticsProvider,
                remoteConfigProvider = (activity?.application as CortixApplication).getConfigProvider(),
                user = authenticatedUser
            )

            portFolioFragment.exitTransition = Slide(Gravity.LEFT)
            // Called only from onViewCreated when no "HomeContentFragment" exists yet, so add does
            // not stack a second root.
            childFragmentManager.beginTransaction().add(R.id.layoutHomeFragmentContainer, portFolioFragment, "HomeContentFragment").commit()
        }
    }

    /**
     * The first push, made while the back stack is empty, turns the toolbar into back mode. It
     * shows the up arrow, locks the drawer closed, fades the logo out and fades the title text in.
     * popContent reverses all of this when the stack returns to one entry. Every push replaces the
     * content container and is added to the back stack, so popping restores the previous screen.
     */
    override fun navigate(contentFragment: androidx.fragment.app.Fragment) {
        if (childFragmentManager.backStackEntryCount == 0) {
            (activity as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            (activity as? AppCompatActivity)?.supportActionBar?.setDisplayShowHomeEnabled(true)
            view?.findViewById<androidx.drawerlayout.widget.DrawerLayout>(PortfolioR.id.drawer_layout)?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            toggle.setDrawerIndicatorEnabled(false)
            toggle.setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp)
            view?.findViewById<ImageView>(PortfolioR.id.imageViewActionBar)?.animate()?.alpha(0f)?.start()
            view?.findViewById<TextView>(PortfolioR.id.textviewActionBar)?.animate()?.alpha(1f)?.start()
        }
        // Pushed screens enter from the right and leave to the left.
        contentFragment.enterTransition = Slide(Gravity.RIGHT)
        contentFragment.exitTransition = Slide(Gravity.LEFT)
        childFragmentManager.beginTransaction().replace(R.id.layoutHomeFragmentContainer, contentFragment, "HomeContentFragment").addToBackStack(null).commit()
    }

    /**
     * Opens favorites in the navigation container instead of the content container, and leaves the
     * toolbar mode alone.
     */
    override fun navigateToFavourites() {
        val favoriteContainerFragment = FavoriteContainerFragment.newInstance()
        favoriteContainerFragment.enterTransition = Slide(Gravity.BOTTOM)
        favoriteContainerFragment.exitTransition = Slide(Gravity.BOTTOM)
        val homeFragment = childFragmentManager.findFragmentByTag("HomeContentFragment")
        // Hiding the root in the same back-stack transaction means one pop both removes favorites
        // and shows the root again.
        if (homeFragment != null) {
            childFragmentManager.beginTransaction().replace(R.id.layoutHomeFragmentNavigationContainer, favoriteContainerFragment, "FavoriteFolderListFragment").addToBackStack(null).hide(homeFragment).commit()
        } else {
            childFragmentManager.beginTransaction().replace(R.id.layoutHomeFragmentNavigationContainer, favoriteContainerFragment, "FavoriteFolderListFragment").addToBackStack(null).commit()
        }
    }

    override fun navigateToLiveConnect(fragment: androidx.fragment.app.Fragment) {
        fragment.enterTransition = Slide(Gravity.BOTTOM)
        fragment.exitTransition = Slide(Gravity.BOTTOM)
        // Uses the same navigation container as favorites and settings. Whichever of these is
        // shown replaces the others there, and each one is still added to the back stack.
        childFragmentManager.beginTransaction().replace(R.id.layoutHomeFragmentNavigationContainer, fragment, "Live Connect").addToBackStack(null).commit()
    }

    override fun navigateToSettings() {
        val preferenceFragment = PreferencesFragment.newInstance(true)
        preferenceFragment.enterTransition = Slide(Gravity.BOTTOM)
        preferenceFragment.exitTransition = Slide(Gravity.BOTTOM)
        childFragmentManager.beginTransaction().replace(R.id.layoutHomeFragmentNavigationContainer, preferenceFragment, "PreferenceFragment").addToBackStack(null).commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The up arrow shown after navigate() pops one level and consumes the event.
                popContent()
                return true
            }
            R.id.share -> {
                // Starts the screenshot-sharing chain, then falls through to invalidate the menu
                // and call super.
                checkStoragePermission()
            }
        }
        // Invalidating forces onPrepareOptionsMenu to run again, so share visibility follows the
        // latest isScreenshotEnabled.
        activity?.invalidateOptionsMenu()
        return super.onOptionsItemSelected(item)
    }


    private fun checkStoragePermission() {
        // From API 33 these permissions are never granted and the file goes to app-specific storage,
        // which needs none. Below that, both storage permissions must already be granted.
        // Otherwise both are requested again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            checkForMasking()
        } else if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            == PackageManager.PERMISSION_GRANTED
        ) {
            checkForMasking()
        } else {
            // Both permissions are requested together. The user's answer arrives in
            // onRequestPermissionsResult.
            requestPermission()
        }
    }

    /**
     * Picks the masking step that runs before the terms dialog, based on the topmost child
     * fragment. A site detail screen is masked through showMaskedView before the screenshot. For
     * favorites, the check goes one level deeper into the container's own children. Any other
     * screen goes straight to the terms dialog with no callback.
     */
    private fun checkForMasking(){
        val fragments = childFragmentManager.fragments
        // Takes the most recently added child fragment. An empty fragment list makes the index -1
        // and throws IndexOutOfBoundsException.
        val lastFragment = fragments[childFragmentManager.fragments.size - 1]

        when (lastFragment) {
            is SiteDetailFragment -> {
                // The listener gets both this fragment and the site screen, so it can act on both
                // after masking.
                lastFragment.showMaskedView(SiteDetailMaskingListener(this, lastFragment))
            }
            is FavoriteContainerFragment -> {
                val childFragments = lastFragment.childFragmentManager.fragments
                // Same last-fragment rule, applied inside the favorites container's own
                // FragmentManager.
                val childFragment = childFragments[lastFragment.childFragmentManager.fragments.size - 1]
                if (childFragment is SiteDetailFragment) {
                    // A site detail screen shown inside favorites is masked with a different
                    // listener type than a top-level one.
                    childFragment.showMaskedView(ScreenshotMaskingListener(this, childFragment))
                } else {
                    showTermsConditionForScreenshot(null)
                }
            }
            else -> {
                showTermsConditionForScreenshot(null)
            }
        }

    }

    private fun requestPermission() {
        requestPermissions(arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ), PERMISISON_KEY)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        try {
            if (requestCode == PERMISISON_KEY) {
                // Only the first result is compared with 0 (PackageManager.PERMISSION_GRANTED);
                // that is READ_EXTERNAL_STORAGE, the first one requested. An empty results array
                // throws, and the catch below only prints the error, so nothing more happens.
                if (grantResults[0] == 0) {
                    checkForMasking()

                } else {
                    // A refusal opens a dialog that can request the permissions again.
                    showDialogOnPermissionDenial()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows a dialog that cannot be dismissed by back press or an outside touch, so the user must
     * choose Allow or Cancel. Allow requests the permissions again and goes back through
     * onRequestPermissionsResult, which can repeat this dialog.
     */
    private fun showDialogOnPermissionDenial() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setCancelable(false)
        builder.setTitle(getString(R.string.permission_required))
        builder.setMessage(getString(R.string.allow_access_to_files_media))
        builder.setPositiveButton(
            getString(R.string.allow)
        ) { dialog, _ ->
            requestPermission()
            dialog?.dismiss()
        }

        builder.setNegativeButton(
            getString(R.string.cancel),
            PermissionDenialDismissListener
        )

        builder.show()
    }

    /**
     * Public so other code can call it with an acceptance callback. OK dismisses the dialog, takes
     * the screenshot, then calls the callback with true. Cancel is handled by
     * TermsConditionClickListener, which receives the same callback.
     */
    fun showTermsConditionForScreenshot(onTermsAndConditionsAccepted: ((Boolean) -> Unit)?) {
        val context = requireContext()

        // Get the default AlertDialog builder
        val alertDialog = DialogUtils.getDefaultAlertDialog(
            context,
            getString(R.string.terms_of_use),
            getString(R.string.screen_shot_terms_conditions)
        )

        // Handle the negative button (Cancel)
        alertDialog.setNegativeButton(
            getString(R.string.cancel),
            TermsConditionClickListener(onTermsAndConditionsAccepted)
        )

        alertDialog.setPositiveButton(getString(R.string.ok)) { dialog, _ ->
            dialog?.dismiss()
            takeScreenshot() // Capture screenshot when clicked

            // Notify acceptance
            onTermsAndConditionsAccepted?.invoke(true)
        }

        // Prevent dialog from being canceled by touching outside
        alertDialog.setCancelable(false)

        // Show the dialog
        alertDialog.show()
    }


    /**
     * Picks the save helper by API level: API 26 (O) and above use saveScreenshotAbove28, and
     * lower levels use saveScreenshot.
     */
    private fun takeScreenshot() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Common.saveScreenshotAbove28(requireContext())
        } else {
            Common.saveScreenshot(requireContext())
        }
    }

    /**
     * Checks the URI path, not the scheme. For example, "/insights/C1/U1" gives true. A null
     * intent, data or path gives false.
     */
    private fun isDeeplinkIntent(intent: Intent?): Boolean {
        val scheme: String? = intent?.data?.path
        return scheme != null && scheme.startsWith("/insights")
    }

    private fun setUserName(name: String){
        tvUserName.text = name
    }

    /**
     * Shows the share item only when screenshots are enabled, then decides where the items appear
     * from how many are visible.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        screenshotMenuItem = menu.findItem(R.id.share)
        screenshotMenuItem?.isVisible = isScreenshotEnabled

        // Counts only the items that are currently visible. Hidden items still get their action
        // mode set below.
        val visibleCount = (0 until menu.size()).map {
            menu.getItem(it)
        }.filter {
            it.isVisible
        }.count()

        if (menu.size() > 0) {
            // With two or more visible items, every item moves to the overflow menu. With one or
            // none, the first item is always shown on the bar. For example, share alone at index 0
            // appears as an icon, while share plus one other item both go to overflow.
            if (visibleCount > 1) {
                for (i in 0 until menu.size()) {
                    menu.getItem(i).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
                }
            } else {
                menu.getItem(0).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no authenticated user the activity reloads the app. Every builder in this class
        // reads authenticatedUser.
        if ((activity?.application as? CortixApplication)?.authenticatedUser == null) {
            (activity as? CortixActivity)?.reloadApp()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_home_fragment, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_home, container, false)
        (activity as AppCompatActivity).setSupportActionBar(view.findViewById<Toolbar>(PortfolioR.id.my_toolbar))
        (activity as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(false)
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu would not be called for this
        // fragment.
        setHasOptionsMenu(true)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val application = (activity?.application as CortixApplication)

        // FLAG_SECURE on the activity window blocks system screenshots and screen recording for
        // the whole activity. It is cleared only when the "device_screen_shot" feature is on.
        if (application.configProvider.getFeatureStatus("device_screen_shot"))
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        else
            activity?.window?.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        // Scoped to the activity, so the activity's other fragments share the same UserViewModel
        // instance.
        activity?.let { userViewModel = ViewModelProvider(it).get(UserViewModel::class.java) }

        /*Drawer and Toolbar Setup*/
        toggle = ActionBarDrawerToggle(activity, view.findViewById(PortfolioR.id.drawer_layout), view.findViewById(PortfolioR.id.my_toolbar),R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        toggle.isDrawerIndicatorEnabled = true

        // Syncs the hamburger indicator with the drawer's current open or closed state.
        toggle.syncState()
        // Runs when the drawer indicator is off, which is after navigate(), so the back arrow pops
        // one level with a haptic tap.
        toggle.setToolbarNavigationClickListener { view ->
            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            popContent()
        }

        /*Nav Drawer setup*/
        val navigationView = view.findViewById(R.id.navigation_view) as NavigationView
        // Header view 0 is the drawer header that shows the user's name.
        tvUserName = navigationView.getHeaderView(0).findViewById(R.id.user_name)
        val authenticatedUser = userViewModel.getApplication<CortixApplication>().authenticatedUser
        setUserName(authenticatedUser?.name ?: "")

        val liveConnect = navigationView.menu.findItem(R.id.nav_liveconnect)
        // Live connect and bookmarks menu entries are hidden unless their remote features are on.
        // A null config provider counts as off.
        liveConnect.isVisible = application.configProvider?.getFeatureStatus("live_connect") ?: false

        val bookmark = navigationView.menu.findItem(R.id.nav_bookmarks)
        bookmark.isVisible = (application.configProvider?.getFeatureStatus("favorites") ?: false)
        application.authenticatedUser?.let { user ->
            val favoriteProperty = user.preferences?.firstOrNull {
                it.propertyName == "favorites"
            }
            val jsonString = favoriteProperty?.propertyValue
            // Bookmarks are loaded from the user's "favorites" preference, stored as a JSON
            // string. It is null when the preference is missing.
            application.initializeBookmarks(jsonString)
        }
        // Users of type notServiced can see the preferences entry but cannot select it.
        if(userViewModel.getApplication<CortixApplication>().authenticatedUser.attributes?.userType == UserAttributes.UserType.notServiced){
            val prefItem = navigationView.menu.findItem(R.id.nav_pref)
            prefItem.isEnabled = false
        }

        // On recreation the child manager restores the tagged root, so a new one is built only
        // when the tag is missing. The user type decides which root is built: singleSite gets the
        // site screen, and every other type gets the portfolio.
        if (childFragmentManager.findFragmentByTag("HomeContentFragment") == null) {
            when (authenticatedUser.attributes?.userType) {
                UserAttributes.UserType.singleSite -> addSingleSiteFragment()
                else -> addPortfolioFragment()
            }
        }

        if (isDeeplinkIntent(activity?.intent)) {
            handleDeeplink(activity?.intent)
            // Clearing the activity intent makes a recreated fragment see no deep link, so the
            // link is handled only once.
            activity?.intent = null
        }

        // The listener receives this fragment and the root view to run drawer actions.
        navigationView.setNavigationItemSelectedListener (HomeNavigationItemSelectedListener (this, view))
    }

    /**
     * Searches for a site by UUID, keeps only results with a subscription whose code equals
     * contractCode, and opens the asset screen for the first match. The loading dialog passed in
     * is dismissed on every path, including early exit, failure and success.
     */
    fun getSiteData(contractCode: String, siteUUid : String, assetId : String, assetCategory : String, assetName: String, alertDialog : AlertDialog) {
        // Without an attached activity, or when the application is not a CortixApplication, the
        // dialog is dismissed and nothing is requested.
        val application = activity?.application as? CortixApplication ?: run { alertDialog.dismiss(); return }
        val authenticatedUser = application.authenticatedUser
        // The names of the user's groups are joined with commas. For example, groups A and B give
        // "A,B"; null groups give "".
        val contractCodes = authenticatedUser.attributes?.groups?.map { it.name }?.joinToString(",") ?: ""

        val apiConfig = apiManager.repository.impl.ApiConfig(
            application.selectedRegion.baseUrl,
            application.selectedRegion.siteSearchVersion,
            application.authProvider.acquireTokenSync() ?: "",
            authenticatedUser.userSelectedLanguage?.code?: "en",
            contractCodes,
            10
        )
        SiteSearchRepository(apiConfig = apiConfig, driverFactory = DriverFactory(requireContext())).searchForSite(
            searchBy = "uuid",
            query = siteUUid,
            response = object : SiteSearchResponse {
                override fun failure(error: NetworkError) {
                    alertDialog.dismiss()
                    view?.let { Snackbar.make(it, getString(R.string.something_went_wrong), Snackbar.LENGTH_SHORT).show() }
                }

                // The dialog closes first, so a snackbar can follow on any outcome.
                override fun success(result: List<SiteSearchModel>) {
                    alertDialog.dismiss()
                try {
                    val sites = mutableListOf<SiteSearchModel>()

                    for (item in result){
                       // For example, with results S1 (codes X, Y) and S2 (code Z) and
                       // contractCode Y, only S1 is kept and opened.
                       val subscriptions = item.subscriptions.filter {
                            it.subscriptionCode == contractCode
                        }
                        if(subscriptions.isNotEmpty()){
                           sites.add(item)
                        }
                    }

                    if(sites.isNotEmpty()){
                        // The asset id is passed as both unitId and assetUId, with an empty root
                        // name and no navigation listener.
                        navigateToAsset("", assetId, assetId, assetName, assetCategory, sites.first() ,null)
                    }else{
                        view?.let { Snackbar.make(it, getString(R.string.no_data_avail), Snackbar.LENGTH_SHORT).show() }
                    }

                    }catch (e: Exception){
                        view?.let { Snackbar.make(it, getString(R.string.something_went_wrong), Snackbar.LENGTH_SHORT).show() }
                    }
                }
            }
        )
    }

    /**
     * Builds the asset detail screen from the chosen site search model and pushes it through
     * navigate(), so the toolbar switches to back mode. It uses the model's first subscription for
     * the subscription id, the code and the period. The period label is "<start> <to> <end>".
     */
    private fun navigateToAsset(rootName : String, unitId: String, assetUId: String, assetName: String, assetCat: String, siteSearchModel: SiteSearchModel, navigationListener: INavigationListener?){
        // The !! throws NullPointerException when the fragment has no activity.
        val application = (activity?.application!! as CortixApplication)
        val authenticatedUser = application.authenticatedUser
        val region = application.selectedRegion
        val accessToken = application.authProvider.acquireTokenSync() ?: ""
        val acceptLanguage = authenticatedUser.userSelectedLanguage?.code?: "en"
        val accountGroup = authenticatedUser.attributes?.selectedGroup?.id ?: ""

        val assetRequestDetails = AssetInfoDetails(
            "assetDDMastrIndTile",
            unitId,
            siteSearchModel.subscriptions.first().subscriptionId,
            siteSearchModel.siteCode,
            siteSearchModel.org,
            "",
            assetUId,
            siteSearchModel.id,
            ApiConfigurationProvider.apiVersions.paiVersion,
            siteSearchModel.subscriptions.first().subscriptionCode,
            "${siteSearchModel.subscriptions.first().subscriptionStartDate} ${context?.getString(R.string.to)} ${siteSearchModel.subscriptions.first().subscriptionEndDate}",
            assetCat,
            accountGroup,
            ApiConfigurationProvider.apiVersions.paiMetadataVersion
        )

        val headers = hashMapOf(
            "Authorization" to accessToken,
            "Accept-Language" to acceptLanguage,
            "Content-Type" to "application/json"
        )

        val apiRequestDetails = AssetRequestSpecificDetails(
            region.baseUrl,
            ApiConfigurationProvider.apiVersions.dsRestVersion,
            acceptLanguage,
            headers,
            hashMapOf(
                "assetUuid" to assetUId
            ),
            accessToken
        )

        val assetDetailProvider =  AssetDetailProvider(
            application.networkProvider,
            StorageProvider.getInstance(application, "prefs"),
            apiRequestDetails,
            assetRequestDetails,
            navigationListener,
            application.authProvider
        )
        assetDetailProvider.setRemoteConfigProvider(application.configProvider)
        val assetFragment = assetDetailProvider.getAssetFragment(
            requireContext(),
            siteSearchModel.subscriptions.first().subscriptionCode,
            siteSearchModel.org,
            assetName,
            siteSearchModel.siteName,
            rootName,
            AssetFragmentResponseCallback()
        )
        // Goes through navigate(), so the asset screen gets the push transitions and a back-stack
        // entry.
        this@HomeFragment.navigate(assetFragment)
    }

    /**
     * Parses a deep link path, fetches the asset and shows a loading dialog that cannot be
     * dismissed while waiting. For example, "/insights/C1/U1" splits into ["", "insights", "C1",
     * "U1"], giving contractCode "C1" and unitId "U1". Segments after the fourth are ignored.
     */
    fun getSiteId(url: String?){
        url?.let {
            val split = it.split("/")
            // Fewer than four segments means there is no unit id, so nothing happens and no dialog
            // appears.
            if (split.size < 4) return@let
            val contractCode = split[2]
            val unitId = split[3]
            // Blank, "." or ".." unit ids are rejected before they are placed into the URL path.
            if (unitId.isBlank() || unitId == "." || unitId == "..") return@let
            val dialog = LayoutInflater.from(requireContext()).inflate(R.layout.layout_dialog_loading, null)
            val alertDialogBuilder = DialogUtils.getCustomDialogBuilder(requireContext(), dialog)
            val progressBar = dialog.findViewById<ProgressBar>(R.id.pb)
            progressBar.show()
            val msg = dialog.findViewById<TextView>(R.id.tv_msg)
            msg.text = getString(R.string.please_wait_launched_to_actionable_insights)
            alertDialogBuilder.setCancelable(false)
            val alertDialog = alertDialogBuilder.create()
            alertDialog.show()

            val application = activity?.application as? CortixApplication
            // The unit id is URI-encoded before it is appended after "/assets/".
            val assetUrl = application?.selectedRegion?.baseUrl + application?.selectedRegion?.idpSyncVersion + "/assets/" + Uri.encode(unitId)
            val headers = mutableMapOf(
                "Authorization" to (application?.authProvider?.acquireTokenSync() ?: ""),
                "language" to (application?.authenticatedUser?.userSelectedLanguage?.code ?: "")
            )
            val parameters = mutableMapOf(
                "subscriptionCode" to contractCode
            )
            (activity?.application as? CortixApplication)?.networkProvider?.getRequest(assetUrl, headers, parameters,
                SiteIdResponseCallback(alertDialog, contractCode, unitId, this, it))
        }
    }

    /**
     * Returns true when the back press was consumed here. With an empty back stack the decision
     * goes to a top PortfolioFragment. Any other root, such as the single-site screen, returns
     * false so the caller handles the press.
     */
    fun handleBackPressed(): Boolean {
        if (childFragmentManager.backStackEntryCount == 0) {
            return (childFragmentManager.fragments.lastOrNull() as? PortfolioFragment)?.handleBackPress() ?: false
        }
        view?.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        popContent()
        return true
    }

    /**
     * Public entry for deep links. It applies the same "/insights" path test as isDeeplinkIntent
     * before parsing.
     */
    fun handleDeeplink(intent: Intent?){
        val path: String? = intent?.data?.path
        if (path != null && path.startsWith("/insights")) {
            getSiteId(path)
        }
    }

    fun popContent() {
        // A count of 1 with no inner back stack in the top child means this pop returns to the
        // root content. The drawer, hamburger indicator and logo are restored, reversing what
        // navigate() did on the first push.
        if (childFragmentManager.backStackEntryCount == 1 && childFragmentManager.fragments.lastOrNull()?.childFragmentManager?.backStackEntryCount == 0) {
            (activity as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(false)
            (activity as? AppCompatActivity)?.supportActionBar?.setDisplayShowHomeEnabled(false)
            view?.findViewById<androidx.drawerlayout.widget.DrawerLayout>(PortfolioR.id.drawer_layout)?.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            toggle.setDrawerIndicatorEnabled(true)
            view?.findViewById<ImageView>(PortfolioR.id.imageViewActionBar)?.animate()?.alpha(1f)?.start()
            view?.findViewById<TextView>(PortfolioR.id.textviewActionBar)?.animate()?.alpha(0f)?.start()
        }

        // If the top child has its own back stack, that inner stack is popped first, so nested
        // screens inside it unwind before this fragment's stack. With no child fragments, the
        // comparison is false and the else branch does nothing.
        if (childFragmentManager.fragments.lastOrNull()?.childFragmentManager?.backStackEntryCount == 0) {
            childFragmentManager.popBackStack()
        } else {
            childFragmentManager.fragments.lastOrNull()?.childFragmentManager?.popBackStack()
        }
    }

    override fun setTitle(title: String) {
        // Writes to the title TextView that navigate() fades in; it has no effect before the view
        // exists.
        view?.findViewById<TextView>(PortfolioR.id.textviewActionBar)?.text = title
    }

    /**
     * The flag passed to newInstance is false for site bookmarks and true for asset bookmarks. The
     * dialog is shown in the child manager and cannot be cancelled, so the user must close it
     * through its own controls.
     */
    override fun showAddFavoriteFragment(flag: Boolean, siteBookmark: SiteBookmark, listener: DialogInterface.OnDismissListener) {
        val addFavoriteFragment = AddFavoriteFragment.newInstance(false)
        addFavoriteFragment.show(childFragmentManager, "AddFavoriteFragment")
        addFavoriteFragment.isCancelable = false
        addFavoriteFragment.siteBookmark = siteBookmark
        addFavoriteFragment.onDismissListener = listener
    }

    override fun showAddFavoriteFragment(flag: Boolean, assetBookmark: AssetBookmark, listener: DialogInterface.OnDismissListener) {
        val addFavoriteFragment = AddFavoriteFragment.newInstance(true)
        addFavoriteFragment.show(childFragmentManager, "AddFavoriteFragment")
        addFavoriteFragment.isCancelable = false
        addFavoriteFragment.assetBookmark = assetBookmark
        addFavoriteFragment.onDismissListener = listener
    }

    override fun showSnackbar(parentView: View, message: String, duration: Int) {
        ToastUtil.showSnackbar(parentView, message, duration)
    }

    override fun updateFavorites(): LiveData<Result<Boolean>> {
        // Scoped to this fragment, so repeated calls reuse the same FavoriteViewModel while the
        // fragment lives. The LiveData from save() is returned as it is.
        val viewModel = ViewModelProvider(this).get(FavoriteViewModel::class.java)
        return viewModel.save()
    }

    /**
     * For single-site users the site screen is rebuilt and replaced with the refresh transitions.
     * The rebuilt screen reads its unit from the user's "uom" preference, not from unit. For every
     * other user type the new unit is stored in PortfolioProvider.unit.
     */
    fun updateUOMPreference(unit: String) {
        val application = userViewModel.getApplication<CortixApplication>()
        when (application.authenticatedUser.attributes?.userType) {
            UserAttributes.UserType.singleSite -> {
                addSingleSiteFragment(true)
            }
            else -> {
                PortfolioProvider.unit = unit
            }
        }
    }

    companion object {
        fun newInstance() = HomeFragment()
    }
}
