/*
 * Shows the actionable-insights list for the site held in
 * PaiListDetailsProvider.paiListRequestDetails, or only a disabled message when the "pai" remote
 * feature flag is off. When enabled, a PaiListProviderManager is bound to the RecyclerView and
 * given this fragment as most of its listeners, so filter, sort, selection, field-technician,
 * expand and data-loaded callbacks come back here and are passed on to the manager. Two flags,
 * isAppliedFilter and isFiledTechnicianApplied, decide whether the reset menu item is visible and
 * how the technician checkbox is set. The options menu also adds or removes the site as a favorite
 * through the application's bookmark manager, showing a progress dialog while the parent fragment
 * refreshes favorites.
 */
package com.brivono.cortix.pai.paiassetlist.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import bookmarks.models.SiteBookmark

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.brivono.cortix.analytics.AnalyticsProvider
import com.brivono.cortix.commonresources.ILastProcessedSiteTimeListener
import com.brivono.cortix.commonresources.base.ICortixApplication
import com.brivono.cortix.commonresources.base.model.ApiConfig
import com.brivono.cortix.commonresources.filter.fragment.FilterFragment
import com.brivono.cortix.commonresources.filter.models.SectionData
import com.brivono.cortix.commonresources.ui.providers.IContentParentFragment
import com.brivono.cortix.commonresources.utils.utils.FcmUtil
import com.brivono.cortix.liveconnect.LiveConnectProvider
import com.brivono.cortix.liveconnect.LiveConnectViewProvider
import com.brivono.cortix.pai.R
import com.brivono.cortix.pai.actionablehistory.models.ActionableHistoryDetailsProvider
import com.brivono.cortix.pai.actionablehistory.models.ActionableHistoryRequestDetails
import com.brivono.cortix.pai.paiassetlist.PaiListProviderManager
import com.brivono.cortix.pai.paiassetlist.adapter.ActionableInsightsAdapter
import com.brivono.cortix.pai.paiassetlist.model.PaiListDetailsProvider
import com.brivono.cortix.pai.paiassetlist.model.PaiResponseModel
import com.brivono.cortix.pai.paiassetlist.model.SelectionMode
import com.brivono.cortix.pai.paiassetlist.sort.PaiListViewSortFragment
import com.brivono.cortix.pai.paiassetlist.viewprovider.PaiBenefitsSummaryViewProvider
import com.brivono.cortix.pai.paiassetlist.viewprovider.PaiListViewProvider
import com.brivono.cortix.pai.paiassetlist.viewprovider.PaiListViewSelectionViewProvider

import models.pai.AssetPAIDetails

class PaiListFragment : Fragment(), View.OnClickListener,
  FilterFragment.IFilterListener, PaiListViewSortFragment.ISortListener,
  PaiListViewProvider.IAssetSelectionListener,
  PaiListViewSelectionViewProvider.PaiToggleListener,
  PaiListViewProvider.IEnableFilterSortListener, PaiListViewProvider.IEnableResetFilterListner,
  PaiListViewProvider.IExpandListener, ILastProcessedSiteTimeListener,
  DialogInterface.OnDismissListener, PaiBenefitsSummaryViewProvider.IPaiListDataListener,
  PaiListViewProvider.IEnablePaiTabSelectionLister,
  PaiListViewSelectionViewProvider.FieldTechnicianChangeListener {
  /**
   * Assigned only in onViewCreated when the "pai" flag is on; any callback that reaches it before
   * then, or while the flag is off, throws UninitializedPropertyAccessException.
   */
  lateinit var paiListViewProviderManager: PaiListProviderManager
  lateinit var actionableInsightsAdapter: ActionableInsightsAdapter
  /**
   * Mirrors whether the reset menu item should be shown: set by filter save and sort, cleared by
   * restore and by the technician toggle, and reapplied whenever the menu is rebuilt.
   */
  private var isAppliedFilter = false
  /**
   * onSave clears this, so applying a filter always unticks the technician checkbox; onViewCreated
   * pushes the current value back to the manager when the view is rebuilt.
   */
  private var isFiledTechnicianApplied = false
  /**
   * Both items stay null until onCreateOptionsMenu runs, which is why every access uses ?.
   */
  private var resetMenuItem: MenuItem? = null
  private var favoriteMenuItem: MenuItem? = null

  private lateinit var parentView: View

  /**
   * Created fresh on each sort tap; onSortApplied dismisses it, so the sort callback relies on
   * showSortingScreen having run first.
   */
  private lateinit var sortingFragment: PaiListViewSortFragment
  /**
   * -1 means no row is expanded. The manager gets the value current when it is built; later
   * expand() calls only update this field.
   */
  private var expandedIndex: Int = -1

  /**
   * Only builds the dialog, a message plus an indeterminate spinner with padding in pixels, and
   * leaves showing it to the caller; returns null when the fragment has no context.
   */
  private fun getDialogProgressBar(): AlertDialog.Builder? {
    context?.let {
      val alertBuilder = AlertDialog.Builder(it)
      alertBuilder.setMessage(getString(R.string.favorite_removing_favorite_message))
      val progressBar = ProgressBar(it)
      val layoutParam = LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT,
        LinearLayout.LayoutParams.WRAP_CONTENT
      )
      progressBar.setPadding(16, 32, 16, 32)
      progressBar.layoutParams = layoutParam
      alertBuilder.setView(progressBar)
      return alertBuilder
    }
    return null
  }

  /**
   * No arguments are attached; all request data comes from PaiListDetailsProvider.
   */
  companion object {
    fun getInstance() = PaiListFragment()
  }

  /**
   * The manager must exist before the adapter, because the adapter is built from it, and must be
   * initialised before the buttons, the visit event and the checkbox sync use it.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    (parentFragment as? IContentParentFragment)?.let {
      val title = getString(R.string.actionable_insights)
      it.setTitle(title)
    }
    // With the flag off, the method returns before the manager and adapter are created, leaving
    // only the disabled message visible.
    if (!PaiListDetailsProvider.iRemoteConfigProvider.getFeatureStatus("pai")) {
      view.findViewById<TextView>(R.id.tv_feature_disabled).visibility = View.VISIBLE
      return
    } else {
      initViewProviderManager(view)
      initAdapter(view)
      paiListViewProviderManager.init(requireContext())
      view.findViewById<FloatingActionButton>(R.id.fab_filter).setOnClickListener(this)
      view.findViewById<FloatingActionButton>(R.id.fab_sort).setOnClickListener(this)
      logPaiListVisitEvent()
      paiListViewProviderManager.updateFieldTechnicianCheckBox(isFiledTechnicianApplied)
    }
  }

  private fun initAdapter(view: View) {
    actionableInsightsAdapter = ActionableInsightsAdapter(paiListViewProviderManager)
    view.findViewById<RecyclerView>(R.id.rv_pai_list).layoutManager =
      LinearLayoutManager(context)
    view.findViewById<RecyclerView>(R.id.rv_pai_list).adapter = actionableInsightsAdapter
  }

  private fun initViewProviderManager(view: View) {
    // The fragment fills several listener roles at once; which role each positional this serves is
    // fixed by the PaiListProviderManager constructor's parameter order.
    paiListViewProviderManager = PaiListProviderManager(
      view.findViewById(R.id.rv_pai_list),
      childFragmentManager,
      this,
      this,
      this,
      this,
      this,
      expandedIndex,
      PaiListDetailsProvider.paiListRequestDetails, this,
      object : LiveConnectViewProvider.ILiveConnectClickListener {
        // Builds a LiveConnect screen for the current site uuid and contract code and hands it to
        // the parent fragment to navigate to.
        override fun onLiveConnectHeaderClicked() {
          val liveConnectFragment =
            LiveConnectProvider().getLiveConnectFragment(
              PaiListDetailsProvider.paiListRequestDetails.siteUuid,
              PaiListDetailsProvider.paiListRequestDetails.contractCode
            )
          (parentFragment as IContentParentFragment).navigateToLiveConnect(liveConnectFragment)
        }
      }, this,
      this,
      this
    )
  }

  private fun logEvent(eventName: String, map: Map<String, String>) {
    AnalyticsProvider.instance.trackEvent(eventName, map)
  }

  /**
   * The Share menu action is passed to the manager here.
   */
  private fun logScreenShotEvent() {
    paiListViewProviderManager.screenShotCaptured()
  }

  private fun showFilterScreen() {
    paiListViewProviderManager.showFilterScreen(this)
  }

  /**
   * A new sort fragment is kept in sortingFragment so onSortApplied can dismiss this same
   * instance.
   */
  private fun showSortingScreen() {
    sortingFragment = PaiListViewSortFragment.getInstance()
    paiListViewProviderManager.showSortingScreen(this, sortingFragment)
  }

  /**
   * Shows or hides both floating buttons together; reads parentView, which onCreateView sets.
   */
  override fun isSortFilterEnabled(enabled: Boolean) {
    if (enabled) {
      parentView.findViewById<FloatingActionButton>(R.id.fab_sort).visibility = View.VISIBLE
      parentView.findViewById<FloatingActionButton>(R.id.fab_filter).visibility = View.VISIBLE
    } else {
      parentView.findViewById<FloatingActionButton>(R.id.fab_sort).visibility = View.GONE
      parentView.findViewById<FloatingActionButton>(R.id.fab_filter).visibility = View.GONE
    }
  }

  /**
   * Stores the flag as well as applying it, so the item's visibility can be restored when the menu
   * is inflated again later.
   */
  override fun isResetEnabled(isAppliedFilter: Boolean) {
    this.isAppliedFilter = isAppliedFilter
    resetMenuItem?.isVisible = isAppliedFilter
  }

  override fun isSelectionEnabled(enabled: Boolean) {
    paiListViewProviderManager.onPaiTabEnabled(enabled)
  }

  /**
   * Compares with a localized string. Any other value gets the descending icon, including "" from
   * a null order: onSortApplied(null) leads to sort_descending.
   */
  private fun updateSortIcon(orderSelected: String) {
    if (orderSelected == getString(R.string.plan_to_urgent)) {
      parentView.findViewById<FloatingActionButton>(R.id.fab_sort)
        .setImageResource(R.drawable.sort_ascending)
    } else {
      parentView.findViewById<FloatingActionButton>(R.id.fab_sort)
        .setImageResource(R.drawable.sort_descending)
    }
  }

  override fun onClick(v: View?) {
    // A null view matches no branch, so nothing happens.
    when (v?.id) {
      R.id.fab_filter -> {
        showFilterScreen()
      }

      R.id.fab_sort -> {
        showSortingScreen()
      }

    }
  }

  /**
   * Applying a filter turns the technician option off, then tells the manager so the checkbox
   * matches.
   */
  override fun onSave(selectedDataList: ArrayList<SectionData>) {
    isAppliedFilter = true
    isFiledTechnicianApplied = false
    paiListViewProviderManager.onFilterApplied(selectedDataList)
    paiListViewProviderManager.updateFieldTechnicianCheckBox(isFiledTechnicianApplied)
  }

  /**
   * Also called from the reset menu item, which hides that item itself before calling this.
   */
  override fun onRestored() {
    isAppliedFilter = false
    paiListViewProviderManager.onFilterRestored()
  }

  /**
   * Setting isAppliedFilter makes reset appear after a sort too. A null order becomes "" for both
   * the manager and the icon.
   */
  override fun onSortApplied(orderSelected: String?) {
    isAppliedFilter = true
    resetMenuItem?.isVisible = isAppliedFilter
    paiListViewProviderManager.onSortApplied(orderSelected.orEmpty())
    sortingFragment.dismiss()
    updateSortIcon(orderSelected.orEmpty())
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Without this, onCreateOptionsMenu and onOptionsItemSelected are never called for this
    // fragment.
    setHasOptionsMenu(true)
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    super.onCreateOptionsMenu(menu, inflater)
    inflater.inflate(R.menu.pai_list_menu, menu)
    resetMenuItem = menu.findItem(R.id.reset)
    favoriteMenuItem = menu.findItem(R.id.bookmark)
    resetMenuItem?.isVisible = isAppliedFilter

    // When the "favorites" flag is off, the bookmark item is hidden and its icon is never looked
    // up.
    val isBookMarkEnable: Boolean =
      PaiListDetailsProvider.iRemoteConfigProvider.getFeatureStatus("favorites")
    favoriteMenuItem?.isVisible = isBookMarkEnable
    if (isBookMarkEnable) {
      val bookmarkManager = (activity?.application as? ICortixApplication)?.bookmarkManager
      bookmarkManager?.let {
        // A lookup that throws counts as not a favorite. A null siteUuid or contractId is passed
        // as "".
        val isFavorite = try {
          it.isPaiDetailSiteMarkedAsFavourite(
            PaiListDetailsProvider.paiListRequestDetails.siteUuid
              ?: "", PaiListDetailsProvider.paiListRequestDetails.contractId
              ?: ""
          )

        } catch (e: Exception) {
          false
        }

        if (isFavorite) {
          favoriteMenuItem?.setIcon(R.drawable.ic_star_24dp)
          favoriteMenuItem?.setTitle(getString(R.string.remove_favorite))
        } else {
          favoriteMenuItem?.setIcon(R.drawable.ic_star_border_24dp)
          favoriteMenuItem?.setTitle(getString(R.string.add_to_favorites))
        }
      }
    }
    // Screenshot support for "pai_list" is read from remote config and applied through the parent
    // only when it implements IContentParentFragment.
    val isScreenShotEnable: Boolean =
      FcmUtil.isScreenshotEnabledForScreen("pai_list",
        PaiListDetailsProvider.iRemoteConfigProvider)

    when (val parent = this.parentFragment) {
      is IContentParentFragment -> {
        parent.enableScreenshot(isScreenShotEnable)
      }
    }
  }

  /**
   * Method that handles onItem selection from top menu
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // Returns false for every item, so handling still continues beyond this fragment. Share is
    // matched by its title, not by an id.
    if (item.itemId == R.id.reset) {
      resetMenuItem?.isVisible = false
      onRestored()
    } else if (item.title == "Share") {
      logScreenShotEvent()
    } else if (item.itemId == R.id.bookmark) {
      bookmarkPai()
    }
    return false
  }

  /**
   * Toggles the favorite. An existing favorite is removed locally, and then the parent's refresh
   * result is awaited. Otherwise the parent shows the add-favorite screen with this fragment as
   * its dismiss listener.
   */
  fun bookmarkPai() {
    // Built up front but used only in the add branch. siteName fills the first two fields, null
    // values become "", and the last three fields are left "".
    val siteBookmark = SiteBookmark(
      PaiListDetailsProvider.paiListRequestDetails.siteName ?: "",
      PaiListDetailsProvider.paiListRequestDetails.siteName ?: "",
      PaiListDetailsProvider.paiListRequestDetails.siteId ?: "",
      PaiListDetailsProvider.paiListRequestDetails.siteUuid ?: "",
      PaiListDetailsProvider.paiListRequestDetails.groupId,
      PaiListDetailsProvider.paiListRequestDetails.organizationId ?: "",
      PaiListDetailsProvider.paiListRequestDetails.organizationName ?: "",
      PaiListDetailsProvider.paiListRequestDetails.contractId ?: "",
      PaiListDetailsProvider.paiListRequestDetails.contractCode ?: "", "", "",
      ""
    )

    val bookmarkManager = (activity?.application as? ICortixApplication)?.bookmarkManager

    // A failed lookup, or a missing bookmark manager, is treated as not a favorite, which sends
    // control to the add branch.
    val isFavorite = try {
      bookmarkManager?.isPaiDetailSiteMarkedAsFavourite(
        PaiListDetailsProvider.paiListRequestDetails?.siteUuid ?: "",
        PaiListDetailsProvider.paiListRequestDetails.contractId ?: ""
      ) ?: false
    } catch (e: Exception) {
      false
    }

    if (isFavorite) {

      // If the local removal throws, a snackbar reports it and the method returns before any
      // dialog or refresh starts.
      try {
        bookmarkManager?.removePAIDetailSite(
          PaiListDetailsProvider.paiListRequestDetails?.siteUuid ?: "",
          PaiListDetailsProvider.paiListRequestDetails?.contractId ?: ""
        )
      } catch (e: Exception) {
        view?.let {
          Snackbar.make(it, getString(R.string.something_went_wrong), Snackbar.LENGTH_SHORT)
            .show()
        }
        return
      }
      // Kept in removingDialog so onDestroyView can dismiss it if the view is torn down before a
      // result arrives.
      val dialogProgressBar = getDialogProgressBar()?.show()
      removingDialog = dialogProgressBar

      val liveData =
        (this.parentFragment as? IContentParentFragment)?.updateFavorites()

      // Tied to viewLifecycleOwner, so results stop arriving once the view is destroyed. On
      // failure, revert() undoes the local removal, and onDismiss(null) then re-reads the state so
      // the star icon shows the favorite again.
      liveData?.observe(viewLifecycleOwner, object : Observer<Result<Boolean>> {
        override fun onChanged(result: Result<Boolean>) {
          result.onSuccess {
            onDismiss(null)
            view?.let {
              Snackbar.make(
                it,
                getString(R.string.favorite_remove_message),
                Snackbar.LENGTH_SHORT
              ).show()
            }
          }
          result.onFailure { t: Throwable? ->
            view?.let {
              Snackbar.make(
                it,
                t?.localizedMessage ?: "",
                Snackbar.LENGTH_SHORT
              ).show()
            }

            bookmarkManager?.revert()
            onDismiss(null)
          }
          // Runs after both outcomes, so the spinner closes whether the refresh succeeded or
          // failed.
          dialogProgressBar?.dismiss()
        }
      })

    } else {
      (this.parentFragment as? IContentParentFragment)?.showAddFavoriteFragment(
        false,
        siteBookmark, this
      )
    }
  }


  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // Kept so later callbacks such as isSortFilterEnabled and updateSortIcon can find the floating
    // buttons.
    parentView = inflater.inflate(R.layout.fragment_pai_list_views, container, false)
    return parentView
  }

  /**
   * Only recorded here; the manager keeps the index it received at construction.
   */
  override fun expand(expandedIndex: Int) {
    this.expandedIndex = expandedIndex
  }

  override fun onPaiDataLoaded(model: PaiResponseModel?) {
    paiListViewProviderManager.onPaiDataLoaded(model)
  }

  override fun onSelectionChanged(selection: SelectionMode) {
    paiListViewProviderManager.onSelectionChanged(selection)
  }

  /**
   * Opens the history screen for one asset. It writes contractCode into the shared
   * PaiListDetailsProvider.apiConfig.params map when that map exists, so later users of that
   * config also see it. The version comes from the request details rather than from apiConfig.
   */
  fun navigateToHistoryView(assetPAIDetails: AssetPAIDetails) {
    val actionableHistoryRequestDetails = ActionableHistoryRequestDetails(
      PaiListDetailsProvider.paiListRequestDetails.siteUuid,
      PaiListDetailsProvider.paiListRequestDetails.contractCode,
      PaiListDetailsProvider.paiListRequestDetails.siteName,
      PaiListDetailsProvider.paiListRequestDetails.organizationName,
      assetPAIDetails, PaiListDetailsProvider.paiListRequestDetails.iNavigationListener
    )

    val apiConfig = PaiListDetailsProvider.apiConfig
    apiConfig.params?.put("contractCode", PaiListDetailsProvider.paiListRequestDetails.contractCode)
    val config = ApiConfig(
      apiConfig.baseUrl,
      PaiListDetailsProvider.paiListRequestDetails.paiVersion,
      PaiListDetailsProvider.apiConfig.language,
      PaiListDetailsProvider.apiConfig.headers,
      apiConfig.params,
      PaiListDetailsProvider.apiConfig.token,
      PaiListDetailsProvider.apiConfig.userId
    )
    val actionableHistoryFragment =
      ActionableHistoryDetailsProvider().getActionableHistoryFragment(
        config,
        PaiListDetailsProvider.networkProvider,
        actionableHistoryRequestDetails, true, true,
        PaiListDetailsProvider.iRemoteConfigProvider
      )
    (this.parentFragment as? IContentParentFragment)?.navigate(actionableHistoryFragment)
  }

  /**
   * The asset uuid is logged under AssetName. The non-history path requires uuid and asset to be
   * non-null; otherwise !! throws before the event is logged.
   */
  override fun onAssetSelected(assetPAIDetails: AssetPAIDetails, isHistory: Boolean) {
    val eventParams = mutableMapOf<String, String>()
    eventParams["AssetName"] = assetPAIDetails.uuid ?: ""
    if (isHistory) {
      eventParams["PAI_TYPE"] = "HISTORY"
      navigateToHistoryView(assetPAIDetails)
    } else {
      PaiListDetailsProvider.iNavigationListener.onNavigate(
        "",
        assetPAIDetails.uuid!!, assetPAIDetails.uuid!!,
        assetPAIDetails.asset!!, assetPAIDetails.assetCategory?.dn ?: ""
      )
    }

    logEvent("PAI_LIST_ASSET_CLICK", eventParams)
  }

  /**
   * Toggling the technician option clears the filter state and hides reset before the manager
   * reloads for the new choice.
   */
  override fun onChecked(isFiledTechnicianApplied: Boolean) {
    resetMenuItem?.isVisible = false
    isAppliedFilter = false
    this.isFiledTechnicianApplied = isFiledTechnicianApplied
    paiListViewProviderManager.onFieldTechnicianChanged(isFiledTechnicianApplied)
  }

  /**
   * The site uuid is logged under the SiteName key.
   */
  fun logPaiListVisitEvent() {
    val eventParams = mutableMapOf<String, String>()
    eventParams["SiteName"] = PaiListDetailsProvider.paiListRequestDetails.siteUuid ?: ""
    logEvent("PAI_LIST_PAGE_VISIT", eventParams)
  }

  private var removingDialog: AlertDialog? = null

  /**
   * The progress dialog is dismissed before super so it does not outlive the view, and the
   * reference is dropped.
   */
  override fun onDestroyView() {
    removingDialog?.dismiss()
    removingDialog = null
    super.onDestroyView()
  }

  /**
   * The processed time is ignored here.
   */
  override fun updateProcessedDate(processedAt: String) {
  }

  /**
   * Called when the add-favorite screen is dismissed and after each removal result. It re-reads
   * the favorite state so the star icon and title match it; before the menu exists, the null items
   * leave nothing to update.
   */
  override fun onDismiss(di: DialogInterface?) {
    val bookmarkManager = (activity?.application as? ICortixApplication)?.bookmarkManager
    bookmarkManager?.let {
      val isFavorite = try {
        it.isPaiDetailSiteMarkedAsFavourite(
          PaiListDetailsProvider.paiListRequestDetails.siteUuid ?: "",
          PaiListDetailsProvider.paiListRequestDetails.contractId ?: ""
        )

      } catch (e: Exception) {
        false
      }

      if (isFavorite) {
        favoriteMenuItem?.setIcon(R.drawable.ic_star_24dp)
        favoriteMenuItem?.setTitle(getString(R.string.remove_favorite))
      } else {
        favoriteMenuItem?.setIcon(R.drawable.ic_star_border_24dp)
        favoriteMenuItem?.setTitle(getString(R.string.add_to_favorites))
      }
    }
  }
}
