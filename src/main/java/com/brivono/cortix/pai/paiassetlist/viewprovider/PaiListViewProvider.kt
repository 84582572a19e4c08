/*
 * Supplies the rows of an expandable asset-category list inside a RecyclerView that several view
 * providers share; startPosition marks where this provider's rows begin in the adapter. Data
 * arrives through the view model's LiveData in loadData and is split into an open (ACTIVE) and a
 * closed (HISTORY) PaiResponseModel, each filtered and sorted. Whichever one matches the selected
 * mode becomes filteredPaiResponseModel, which getItemCount, getViewType and bindViewHolder all
 * read. At most one category is expanded at a time: expandedIndex holds the adapter position of
 * its header, or -1. The click, filter, sort and tab handlers keep expandedIndex, the range
 * notifications and the host's row-count callback in step, and they store filter and sort choices
 * per mode on the view model so loadData can reapply them.
 */
package com.brivono.cortix.pai.paiassetlist.viewprovider

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexboxLayout
import com.brivono.cortix.commonresources.filter.FilterTypeEnum
import com.brivono.cortix.commonresources.filter.ViewGeneratortTypeEnum
import com.brivono.cortix.commonresources.filter.fragment.FilterFragment
import com.brivono.cortix.commonresources.filter.models.SectionData
import com.brivono.cortix.commonresources.ui.providers.IViewProvider
import com.brivono.cortix.commonresources.views.CustomContentTextView
import com.brivono.cortix.commonresources.views.CustomHeader1TextView
import com.brivono.cortix.commonresources.views.InventoryProgressBar
import com.brivono.cortix.commonresources.views.Section
import com.brivono.cortix.pai.R
import com.brivono.cortix.pai.paiassetlist.model.PaiResponseModel
import com.brivono.cortix.pai.paiassetlist.model.SelectionMode
import com.brivono.cortix.pai.paiassetlist.sort.PaiListViewSortFragment
import com.brivono.cortix.pai.paiassetlist.viewmodel.PaiListViewModel
import com.brivono.cortix.pai.util.PaiDataProcessor
import com.brivono.cortix.pai.util.PaiHelper
import com.brivono.cortix.pai.util.PaiListFilterHelper
import com.brivono.cortix.pai.util.PaiListSortingHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import models.STATE
import models.pai.AssetPAIDetails

/**
 * The callbacks tell the host screen when sort/filter, reset, tab selection and the benefit view
 * should be enabled, and when an asset or category was chosen. startPosition and expandedIndex are
 * absolute adapter positions. A restored expandedIndex must point at a real category header for
 * the current data, because category keys are looked up at index expandedIndex - startPosition.
 */
@Suppress("NestedLambdaShadowedImplicitParameter")
class PaiListViewProvider(
    val recyclerView: RecyclerView,
    private var startPosition: Int,
    expandedIndex: Int,
    private val iAssetSelectionListener: IAssetSelectionListener,
    val iEnableFilterSortListener: IEnableFilterSortListener,
    private val iEnableResetFilterListner: IEnableResetFilterListner,
    private val expandListener: IExpandListener,
    val iPaiListDataListener: PaiBenefitsSummaryViewProvider.IPaiListDataListener,
    val iEnablePaiTabSelectionLister: IEnablePaiTabSelectionLister,
) : IViewProvider {
    override fun getStartPosition(): Int = startPosition
    /**
     * startPosition is subtracted from adapter positions throughout to turn them into category
     * indexes; the row at startPosition is the first category header or the single status row.
     */
    override fun setStartPosition(startPosition: Int) { this.startPosition = startPosition }
    /**
     * Adapter position of the expanded category header, or -1 when every category is collapsed.
     * Its category index is expandedIndex - startPosition, and that works only because headers
     * above the expanded one have no child rows between them. Example: startPosition 3 and
     * expandedIndex 5 means the third category is open. Only this class changes it.
     */
    var expandedIndex: Int = expandedIndex
        private set
    /**
     * Receives false whenever the emission has no data or the open list is empty, and true when
     * open categories exist.
     */
    var iEnablePaiBenefitListener: ((isEnabled: Boolean) -> Unit)? = null
    /**
     * Receives a row count, not pixels: the number of category headers, plus the expanded
     * category's child rows when one is open. Every call site runs only in ACTIVE mode.
     */
    var iExpandCollapseListener: ((increasedHeight: Int) -> Unit)? = null
    /**
     * Per-mode results after filtering and sorting. filteredPaiResponseModel points at one of them
     * and is the one the adapter methods read. Before data is present, all three refer to the same
     * object.
     */
    var closedFilteredPaiResponseModel: PaiResponseModel? = null
    var openFilteredPaiResponseModel: PaiResponseModel? = null
    var filteredPaiResponseModel: PaiResponseModel? = null
    /**
     * Set true only by onPaiViewSelected, so rows slide in from the side of the chosen tab.
     * onItemClicked, onFieldTechnicianModeChanged, showFilter and showSortingScreen set it back to
     * false before rows are rebound.
     */
    private var isAnimationEnabled = false
    val paiListViewModel: PaiListViewModel

    init {
        // The view model is scoped to the Fragment that implements IAssetSelectionListener, so it
        // lives as long as that fragment and keeps its state across configuration changes. The
        // cast throws ClassCastException if the listener is not a Fragment.
        paiListViewModel = ViewModelProvider(iAssetSelectionListener as Fragment)[PaiListViewModel::class.java]
    }

    /**
     * Null details are dropped without calling the listener. onItemClicked relies on this when
     * getOrNull finds no asset, for example on a placeholder row.
     */
    private fun onAssetSelected(assetPAIDetails: AssetPAIDetails?, isPaiView: Boolean) {
        assetPAIDetails?.let { iAssetSelectionListener.onAssetSelected(it, isPaiView) }
    }

    /**
     * Positions are absolute adapter positions. Callers pass expandedIndex + 1 so the child rows
     * appear directly under the header.
     */
    private fun addItems(startPos: Int, itemCount: Int) {
        recyclerView.adapter?.notifyItemRangeInserted(startPos, itemCount)
    }

    /**
     * Must be given the same count that was inserted for the expansion, or the adapter's row count
     * and getItemCount disagree.
     */
    private fun removeItems(startPos: Int, itemCount: Int) {
        recyclerView.adapter?.notifyItemRangeRemoved(startPos, itemCount)
    }

    /**
     * Claims the seven row types built in getViewHolder: 1001 category header, 1002 asset, 1003
     * loading, 1004 error, 1005 no data, 1006 empty expanded category, 1007 resolution aggregator.
     */
    override fun supportsViewHolderType(viewType: Int): Boolean {
        return when (viewType) {
            1001, 1002,
            1003, 1004, 1005, 1006,
            1007,
            -> true
            else -> false
        }
    }

    /**
     * Subscribes to the asset-list LiveData. Each emission rebuilds the open, closed and current
     * models, reapplies the stored filters and sort, updates the host's enable flags and row
     * count, and refreshes the whole adapter. recyclerView.context must be a LifecycleOwner, or
     * the casts throw.
     */
    override fun loadData() {
        paiListViewModel.apply {
            // The default open sort is the localized urgent_to_plan label, and stored sort options
            // are compared against this string.
            defaultOpenSortOption = recyclerView.context.getString(R.string.urgent_to_plan)
        }
        paiListViewModel.getPaiAssetList().apply {
            // LiveData.removeObservers drops every observer registered with this owner. That keeps
            // retry taps, which call loadData again, from stacking observers that would each
            // rebuild the models.
            removeObservers(recyclerView.context as LifecycleOwner)
            observe(recyclerView.context as LifecycleOwner, object : Observer<PaiResponseModel> {
                override fun onChanged(model: PaiResponseModel) {
                    // Loading, error and no-data emissions take this branch. Tab switching is
                    // disabled only while loading, and sort/filter is disabled in every state
                    // here.
                    if (model.instanceState !is STATE.DATA_PRESENT) {
                        iEnablePaiBenefitListener?.invoke(false)
                        if (model.instanceState is STATE.LOADING) {
                            iEnablePaiTabSelectionLister?.isSelectionEnabled(false)
                        } else {
                            iEnablePaiTabSelectionLister?.isSelectionEnabled(true)
                        }

                        // A new model with the emission's fields is shared by all three
                        // references, so getViewType shows the same loading, error or no-data row
                        // whichever tab is selected.
                        filteredPaiResponseModel = PaiResponseModel()
                            .apply {
                                assetCategoryList = model.assetCategoryList
                                assetPaiDetailListMap = model.assetPaiDetailListMap
                                instanceState = model.instanceState
                                errorMessage = model.errorMessage
                            }
                        iEnableFilterSortListener.isSortFilterEnabled(false)
                        openFilteredPaiResponseModel = filteredPaiResponseModel
                        closedFilteredPaiResponseModel = filteredPaiResponseModel
                    } else {
                        iEnablePaiTabSelectionLister?.isSelectionEnabled(true)
                        // The map set here is replaced further down by the filtered or
                        // recommendation-filtered open map. The category list comes from the view
                        // model's open list, not from the emission.
                        openFilteredPaiResponseModel = PaiResponseModel()
                            .apply {
                                assetCategoryList = paiListViewModel.openPaiAssetList.keys.toList()
                                assetPaiDetailListMap = model.assetPaiDetailListMap
                                errorMessage = model.errorMessage
                            }

                        // The state follows the unfiltered open list, so a stored filter that
                        // matches nothing still leaves DATA_PRESENT.
                        if (paiListViewModel.openPaiAssetList.isEmpty()) {
                            openFilteredPaiResponseModel?.instanceState = STATE.NO_DATA()
                            iEnablePaiBenefitListener?.invoke(false)
                        } else {
                            openFilteredPaiResponseModel?.instanceState = STATE.DATA_PRESENT()
                            // The listener gets this model object now, and the filtering below
                            // changes that same object's map.
                            iPaiListDataListener?.onPaiDataLoaded(openFilteredPaiResponseModel)
                            iEnablePaiBenefitListener?.invoke(true)
                        }

                        // Closed data starts from the view model's full closed list; stored closed
                        // filters and the closed sort are applied afterwards.
                        closedFilteredPaiResponseModel = PaiResponseModel()
                            .apply {
                                assetPaiDetailListMap = paiListViewModel.closedPaiAssetList
                                assetCategoryList = paiListViewModel.closedPaiAssetList.keys.toList()
                            }

                        if (paiListViewModel.closedPaiAssetList.isEmpty()) {
                            closedFilteredPaiResponseModel?.instanceState = STATE.NO_DATA()
                        } else {
                            closedFilteredPaiResponseModel?.instanceState = STATE.DATA_PRESENT()
                        }
                        // Sort/filter is enabled only when the selected tab's unfiltered list has
                        // categories.
                        if (paiListViewModel.selectedMode == SelectionMode.ACTIVE) {
                            if (openFilteredPaiResponseModel?.instanceState is STATE.DATA_PRESENT) {
                                iEnableFilterSortListener.isSortFilterEnabled(true)
                            } else {
                                iEnableFilterSortListener.isSortFilterEnabled(false)
                            }
                            filteredPaiResponseModel = openFilteredPaiResponseModel
                        } else {
                            if (closedFilteredPaiResponseModel?.instanceState is STATE.DATA_PRESENT) {
                                iEnableFilterSortListener.isSortFilterEnabled(true)
                            } else {
                                iEnableFilterSortListener.isSortFilterEnabled(false)
                            }
                            filteredPaiResponseModel = closedFilteredPaiResponseModel
                        }

                        // Stored filter selections survive reloads. A saved closed filter is rerun
                        // on the fresh closed list with the saved WIP, service-recommendation and
                        // attribute values. The third argument is true here and false for the open
                        // list.
                        if (!paiListViewModel.closedFilterSelectedData.isNullOrEmpty()) {
                            closedFilteredPaiResponseModel?.assetPaiDetailListMap = PaiDataProcessor.retainFilterData(
                                paiListViewModel.closedPaiAssetList,
                                paiListViewModel.closedFilterSelectedData!!,
                                true,
                                paiListViewModel.workInProgressSelectedValue,
                                paiListViewModel.serviceRecommendationSelectedValue,
                                paiListViewModel.recommendationAttributeSelectedValue,
                            )
                        }

                        // In technician mode the open filter runs on the result of
                        // PaiDataProcessor.getTechnicianModeData instead of the raw open list.
                        if (!paiListViewModel.openFilterSelectedData.isNullOrEmpty()) {
                            if (paiListViewModel.isTechnicianModeEnabled) {
                                openFilteredPaiResponseModel?.assetPaiDetailListMap = PaiDataProcessor.retainFilterData(
                                    PaiDataProcessor.getTechnicianModeData(paiListViewModel.openPaiAssetList).toMutableMap(),
                                    paiListViewModel.openFilterSelectedData!!,
                                    false,
                                    paiListViewModel.workInProgressSelectedValue,
                                    paiListViewModel.serviceRecommendationSelectedValue,
                                    paiListViewModel.recommendationAttributeSelectedValue,
                                )
                            } else {
                                openFilteredPaiResponseModel?.assetPaiDetailListMap = PaiDataProcessor.retainFilterData(
                                    paiListViewModel.openPaiAssetList,
                                    paiListViewModel.openFilterSelectedData!!,
                                    false,
                                    paiListViewModel.workInProgressSelectedValue,
                                    paiListViewModel.serviceRecommendationSelectedValue,
                                    paiListViewModel.recommendationAttributeSelectedValue,
                                )
                            }
                        } else {
                            // Without a stored open filter, the open list is still narrowed by the
                            // saved service-recommendation value, so that choice applies even when
                            // no sections are filtered.
                            if (paiListViewModel.isTechnicianModeEnabled) {
                                openFilteredPaiResponseModel?.assetPaiDetailListMap =
                                    PaiDataProcessor.filterBasedOnRecommendation(
                                        PaiDataProcessor.getTechnicianModeData(paiListViewModel.openPaiAssetList).toMutableMap(),
                                        paiListViewModel.serviceRecommendationSelectedValue,
                                    )
                            } else {
                                openFilteredPaiResponseModel?.assetPaiDetailListMap =
                                    PaiDataProcessor.filterBasedOnRecommendation(
                                        paiListViewModel.openPaiAssetList,
                                        paiListViewModel.serviceRecommendationSelectedValue,
                                    )
                            }
                        }
                        // A stored open sort is reapplied to the filtered map. When none is
                        // stored, only the selected option is set to the default, and the map
                        // keeps the order it already has.
                        if (paiListViewModel.selectedOpenSortOption.isNotEmpty()) {
                            openFilteredPaiResponseModel?.apply {
                                assetPaiDetailListMap = PaiDataProcessor.sortOpenIssues(
                                    paiListViewModel.selectedOpenSortOption,
                                    recyclerView.context,
                                    this.assetPaiDetailListMap.orEmpty(),
                                )
                            }
                        } else {
                            paiListViewModel.selectedOpenSortOption = paiListViewModel.defaultOpenSortOption
                        }

                        // An empty closed sort option means the closed map is left unsorted;
                        // unlike the open side, there is no default to fall back on.
                        if (paiListViewModel.selectedClosedSortOption.isNotEmpty()) {
                            closedFilteredPaiResponseModel?.apply {
                                assetPaiDetailListMap = PaiDataProcessor.sortClosedIssues(
                                    paiListViewModel.selectedClosedSortOption,
                                    recyclerView.context,
                                    this.assetPaiDetailListMap.orEmpty(),
                                )
                            }
                        }

                        // Reports the ACTIVE row count to the host. Example: 5 categories, with
                        // the third expanded and holding 2 assets, gives 5 + 2 + 1 = 8; the extra
                        // row is the resolution aggregator.
                        if (paiListViewModel.selectedMode == SelectionMode.ACTIVE) {
                            if (paiListViewModel.openPaiAssetList.isEmpty()) {
                                openFilteredPaiResponseModel?.instanceState = STATE.NO_DATA()
                            } else {
                                if (expandedIndex == -1) {
                                    iExpandCollapseListener?.invoke(
                                        openFilteredPaiResponseModel?.assetPaiDetailListMap?.size ?: 0,
                                    )
                                } else {
                                    // The expanded category is found by position among the map's
                                    // keys, expandedIndex - startPosition. The index must exist in
                                    // the newly filtered map.
                                    val paiAssetDetailList: List<AssetPAIDetails>? =
                                        openFilteredPaiResponseModel?.assetPaiDetailListMap?.get(
                                            openFilteredPaiResponseModel?.assetPaiDetailListMap?.keys?.toList()
                                                ?.get(expandedIndex!! - startPosition),
                                        )
                                    iExpandCollapseListener?.invoke((openFilteredPaiResponseModel?.assetPaiDetailListMap?.size ?: 0) + (paiAssetDetailList?.size ?: 0) + 1)
                                }

                                iPaiListDataListener.onPaiDataLoaded(openFilteredPaiResponseModel)
                            }
                        }
                    }
                    // Runs for every emission, including loading and error ones, so the single
                    // status row is redrawn as well.
                    recyclerView.adapter?.notifyDataSetChanged()
                }
            })
        }
    }

    /**
     * Starts at 1 so the loading, error and no-data states take one row. With data, the count is
     * the number of categories plus the expanded category's child rows. Those are its assets, with
     * one more in ACTIVE for the aggregator, or 1 placeholder when its list is null or empty.
     * Example: 4 categories in HISTORY, with the expanded one holding 3 assets, gives 3 + 4 = 7.
     */
    override fun getItemCount(): Int {
        var dataSize = 1
        if (filteredPaiResponseModel != null) {
            var paiAssetDetailList: List<AssetPAIDetails>? = null
            if (filteredPaiResponseModel?.instanceState is STATE.DATA_PRESENT) {
                // A DATA_PRESENT model without a map counts as one category.
                val categoryCount = filteredPaiResponseModel?.assetPaiDetailListMap?.size ?: 1
                if (expandedIndex != -1) {
                    if (filteredPaiResponseModel?.assetPaiDetailListMap != null) {
                        paiAssetDetailList = filteredPaiResponseModel?.assetPaiDetailListMap?.get(
                            filteredPaiResponseModel?.assetPaiDetailListMap?.keys?.toList()?.get(expandedIndex!! - startPosition),
                        )
                    }
                    if (!paiAssetDetailList.isNullOrEmpty()) {
                        dataSize = if (paiListViewModel.selectedMode == SelectionMode.ACTIVE) (paiAssetDetailList.size + 1) else paiAssetDetailList.size
                    }
                    dataSize += categoryCount
                } else {
                    dataSize = categoryCount
                }
            }
        }
        return dataSize
    }

    /**
     * Inflates the layout for the requested type. Any other type leaves viewHolder null and the !!
     * throws, so this when has to stay in step with supportsViewHolderType and getViewType.
     */
    override fun getViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder? = null
        when (viewType) {
            // asset category
            1001 -> {
                viewHolder = AssetCategoryViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(
                            R.layout.item_pai_asset_category,
                            parent,
                            false,
                        ),
                )
            }

            // asset view
            1002 -> {
                viewHolder = AssetViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(
                            R.layout.item_pai_asset_view,
                            parent,
                            false,
                        ),
                )
            }

            // resolution aggregator
            1007 -> {
                viewHolder = ResolutionAggregatorViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(
                            R.layout.layout_resolution_aggregator,
                            parent,
                            false,
                        ),
                )
            }

            // loading
            1003 -> {
                viewHolder = LoadingViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(
                            R.layout.loading_item_view,
                            parent,
                            false,
                        ),
                )
            }

            // error
            1004 -> {
                viewHolder = ErrorViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(
                            R.layout.row_item_error,
                            parent,
                            false,
                        ),
                )
            }

            // no data
            1005 -> {
                viewHolder = NoDataViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(
                            R.layout.row_item_no_data_common,
                            parent,
                            false,
                        ),
                )
            }

            // no asset in the expanded category
            1006 -> {
                // Reuses NoDataViewHolder, so this layout also has to contain R.id.parent_no_data.
                viewHolder = NoDataViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(
                            R.layout.row_no_asset_pai_list_item,
                            parent,
                            false,
                        ),
                )
            }
        }

        return viewHolder!!
    }

    /**
     * With a category expanded, rows expandedIndex + 1 through expandedIndex + itemCount are its
     * children and every other row is a header; the loading, error and no-data types can only come
     * up while nothing is expanded. Example: expandedIndex 2 in ACTIVE with 3 assets covers rows 3
     * to 6. Row 3 is the aggregator (1007) and rows 4 to 6 are assets (1002).
     */
    override fun getViewType(position: Int): Int {
        var paiAssetDetail: List<AssetPAIDetails>? = null
        if (expandedIndex != -1) {
            if (filteredPaiResponseModel?.assetPaiDetailListMap != null) {
                paiAssetDetail = filteredPaiResponseModel?.assetPaiDetailListMap?.get(
                    filteredPaiResponseModel?.assetPaiDetailListMap?.keys?.toList()?.get(expandedIndex!! - startPosition),
                )
            }

            // Child rows of the expanded category: 1 placeholder for a null or empty list,
            // otherwise the assets plus the aggregator in ACTIVE, or the assets alone in HISTORY.
            // The same expression appears in onItemClicked and bindViewHolder and has to match
            // getItemCount.
            val itemCount: Int =
                if (paiAssetDetail.isNullOrEmpty()) 1 else if (paiListViewModel.selectedMode == SelectionMode.ACTIVE) (paiAssetDetail.size + 1) else paiAssetDetail
                    .size
            if ((expandedIndex!! + 1..expandedIndex!! + itemCount).contains(position)) {
                return when {
                    // An empty list gives the single 1006 placeholder. A null list is not matched
                    // here and falls through to the aggregator or asset type.
                    paiAssetDetail != null && paiAssetDetail.isEmpty() -> {
                        1006
                    }

                    paiListViewModel.selectedMode == SelectionMode.ACTIVE && expandedIndex!! + 1 == position -> {
                        1007
                    }

                    else -> {
                        1002
                    }
                }
            } else {
                return 1001
            }
        } else {
            // A missing map is shown as loading, just like STATE.LOADING. A model that has a map
            // and is in neither the error nor the no-data state gets header rows.
            return if (filteredPaiResponseModel?.assetPaiDetailListMap == null || filteredPaiResponseModel?.instanceState is STATE.LOADING) {
                1003
            } else if (filteredPaiResponseModel?.instanceState is STATE.ERROR) {
                1004
            } else {
                if (filteredPaiResponseModel?.instanceState is STATE.NO_DATA) {
                    1005
                } else {
                    1001
                }
            }
        }
    }

    override fun canHandle(position: Int): Boolean {
        // Example: startPosition 2 with 5 rows handles positions 2 through 6.
        return (startPosition until startPosition + getItemCount()).contains(position)
    }

    /**
     * Handles taps on this provider's rows, where position is an absolute adapter position. A
     * header tap expands, collapses or moves the single expanded category using range inserts and
     * removes rather than a full refresh. A tap on an asset row is passed to the asset listener
     * instead. Each expand or collapse logs an analytics event, and expandListener finally
     * receives the new expandedIndex.
     */
    override fun onItemClicked(position: Int, view: View) {
        try {
            // if expanded index is -1 then insert data
            isAnimationEnabled = false
            if (expandedIndex == -1) {
                // Without data there are no headers, so a tap on the loading, error or no-data row
                // does nothing.
                if (filteredPaiResponseModel?.instanceState is STATE.DATA_PRESENT) {
                    expandedIndex = position

                    val paiAssetDetailList: List<AssetPAIDetails>? =
                        filteredPaiResponseModel?.assetPaiDetailListMap?.get(
                            filteredPaiResponseModel?.assetPaiDetailListMap?.keys?.toList()?.get(expandedIndex!! - startPosition),
                        )
                    // The header is rebound first so its arrow and counts refresh before the child
                    // rows appear under it.
                    recyclerView.adapter?.notifyItemChanged(expandedIndex!!)
                    if ((paiAssetDetailList?.size ?: 0) > 0) {
                        if (paiListViewModel.selectedMode == SelectionMode.ACTIVE) {
                            // Aggregator row plus the assets. Example: with 3 assets and 6
                            // categories, the host is told 6 + 4 = 10 rows.
                            val countLocal: Int = paiAssetDetailList?.let {
                                it.size + 1
                            } ?: run {
                                0
                            }
                            iExpandCollapseListener?.invoke(
                                (filteredPaiResponseModel?.assetPaiDetailListMap?.size!! + countLocal),
                            )
                            // Inserts the aggregator and the asset rows directly below the header.
                            addItems(
                                expandedIndex!! + 1,
                                paiAssetDetailList?.size?.plus(1) ?: 0,
                            )
                        } else {
                            // HISTORY has no aggregator row, so only the assets are inserted.
                            addItems(expandedIndex!! + 1, paiAssetDetailList?.size ?: 0)
                        }
                    } else {
                        if (paiListViewModel.selectedMode == SelectionMode.ACTIVE) {
                            iExpandCollapseListener?.invoke(
                                (filteredPaiResponseModel?.assetPaiDetailListMap?.size!! + 1),
                            )
                        }
                        // An empty category still gets one row, the 1006 placeholder.
                        addItems(expandedIndex!! + 1, 1)
                    }

                    // analytics logging event
                    val key = filteredPaiResponseModel?.assetPaiDetailListMap?.keys?.toList()
                        ?.get(expandedIndex!! - startPosition)
                    // The key is read with the new expandedIndex; the !! needs a category at that
                    // index.
                    logPaiAssetCategoryHeaderClicked(key!!, true)

                    // The view passed in is the tapped header, so its arrow is switched here as
                    // well as in the rebind.
                    view.findViewById<ImageView>(R.id.expandImageView).setImageResource(R.drawable.ic_expand_less)
                } else {
                    return
                }
            } else {
                // The currently expanded category is measured before anything changes. itemCount
                // is how many child rows must be removed from under its header.
                val paiAssetDetailList: List<AssetPAIDetails>? =
                    filteredPaiResponseModel?.assetPaiDetailListMap?.get(
                        filteredPaiResponseModel?.assetPaiDetailListMap?.keys?.toList()?.get(expandedIndex!! - startPosition),
                    )
                val itemCount: Int =
                    if (paiAssetDetailList.isNullOrEmpty()) 1 else if (paiListViewModel.selectedMode == SelectionMode.ACTIVE) (paiAssetDetailList.size + 1) else paiAssetDetailList
                        .size
                // Tapping the expanded header collapses it. The category name for analytics is
                // read before expandedIndex becomes -1, and the child rows start right after the
                // header.
                if (position == expandedIndex) {
                    recyclerView.adapter?.notifyItemChanged(position)

                    //   analytics logging event
                    val key = filteredPaiResponseModel?.assetPaiDetailListMap?.keys?.toList()
                        ?.get(expandedIndex!! - startPosition)
                    logPaiAssetCategoryHeaderClicked(key!!, false)
                    expandedIndex = -1

                    // With nothing expanded, the host's row count drops back to the number of
                    // categories.
                    if (paiListViewModel.selectedMode == SelectionMode.ACTIVE) {
                        iExpandCollapseListener?.invoke(filteredPaiResponseModel?.assetPaiDetailListMap?.size!!)
                    }

                    removeItems(position + 1, itemCount)

                    view.findViewById<ImageView>(R.id.expandImageView).setImageResource(R.drawable.ic_expand_more)
                } else {
                    // A header above the expanded one keeps its position when the rows below it
                    // are removed, so expandedIndex can take the tapped position as it is.
                    if (position < expandedIndex!!) {
                        // if new expanded index is less than current expanded index
                        if (paiListViewModel.selectedMode == SelectionMode.ACTIVE) {
                            // getItemCount still counts the old expansion here, so subtracting
                            // itemCount leaves the category count.
                            iExpandCollapseListener?.invoke(getItemCount() - itemCount)
                        }

                        removeItems(expandedIndex!! + 1, itemCount)
                        recyclerView.adapter?.notifyItemChanged(expandedIndex!!)
                        expandedIndex = position
                    } else {
                        if (paiListViewModel.selectedMode == SelectionMode.ACTIVE) {
                            // Taps inside the expanded block in ACTIVE. The first child is the
                            // aggregator and ignores taps. An asset row maps to list index
                            // position - expandedIndex - 2; for example, expandedIndex 4 and
                            // position 7 selects asset 1. The second argument is false, because
                            // the mode is ACTIVE.
                            if (expandedIndex!! + itemCount >= position) {
                                if (expandedIndex!! + 1 == position) return
                                return onAssetSelected(paiAssetDetailList?.getOrNull((position - expandedIndex!! - 1) - 1), paiListViewModel.selectedMode == SelectionMode.HISTORY)
                            }
                        } else {
                            // HISTORY has no aggregator, so the asset index is position -
                            // expandedIndex - 1 and the second argument is true. On an empty
                            // category the placeholder tap makes getOrNull return null, and
                            // nothing is selected.
                            if (expandedIndex!! + itemCount >= position) {
                                return onAssetSelected(paiAssetDetailList?.getOrNull((position - expandedIndex!! - 1)), paiListViewModel.selectedMode == SelectionMode.HISTORY)
                            }
                        }
                        // A header below the open block was tapped. The old header is refreshed
                        // and its child rows removed, which moves the tapped header up by
                        // itemCount.
                        recyclerView.adapter?.notifyItemChanged(expandedIndex!!)
                        if (paiListViewModel.selectedMode == SelectionMode.ACTIVE) {
                            iExpandCollapseListener?.invoke(getItemCount() - itemCount)
                        }
                        removeItems(expandedIndex!! + 1, itemCount)

                        // Example: expandedIndex 2 with 4 child rows and a tap at 8 gives a new
                        // expandedIndex of 4, the header's position once rows 3 to 6 are gone.
                        expandedIndex = position - itemCount
                    }
                    // The steps from here repeat the first-expansion path using the new
                    // expandedIndex. This local replaces the list read before the move.
                    val paiAssetDetailList: List<AssetPAIDetails>? =
                        filteredPaiResponseModel?.assetPaiDetailListMap?.get(
                            filteredPaiResponseModel?.assetPaiDetailListMap?.keys?.toList()?.get(expandedIndex!! - startPosition),
                        )
                    if ((paiAssetDetailList?.size ?: 0) > 0) {
                        if (paiListViewModel.selectedMode == SelectionMode.ACTIVE) {
                            val count = paiAssetDetailList?.let { it.size + 1 } ?: 0
                            iExpandCollapseListener?.invoke(
                                count + filteredPaiResponseModel?.assetPaiDetailListMap?.size!!,
                            )
                            addItems(expandedIndex!! + 1, paiAssetDetailList?.size?.plus(1) ?: 0)
                        } else {
                            addItems(expandedIndex!! + 1, paiAssetDetailList?.size ?: 0)
                        }
                    } else {
                        if (paiListViewModel.selectedMode == SelectionMode.ACTIVE) {
                            iExpandCollapseListener?.invoke(
                                (filteredPaiResponseModel?.assetPaiDetailListMap?.size!! + 1),
                            )
                        }
                        addItems(expandedIndex!! + 1, 1)
                    }

                    //   analytics logging event
                    val key = filteredPaiResponseModel?.assetPaiDetailListMap?.keys?.toList()
                        ?.get(expandedIndex!! - startPosition)
                    logPaiAssetCategoryHeaderClicked(key!!, true)
                    view.findViewById<ImageView>(R.id.expandImageView).setImageResource(R.drawable.ic_expand_less)
                }
            }
            // Reached by every branch that does not return early, including a collapse, where the
            // value passed is -1. An exception anywhere above skips this call, because the catch
            // below discards it.
            expandListener.expand(expandedIndex!!)
        } catch (e: Exception) {
        }
    }

    /**
     * Decides what a row shows from its position alone, using the same layout as getViewType:
     * child rows of the expanded category, headers at or above it, and headers below it, whose
     * index skips the child rows. With nothing expanded it binds headers, the error row with a
     * retry handler, or the no-data row. Loading rows need no binding.
     */
    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (expandedIndex != -1) {
            var parentCount = 0
            val paiAssetDetailList: List<AssetPAIDetails>? =
                filteredPaiResponseModel?.assetPaiDetailListMap?.let {
                    it[filteredPaiResponseModel?.assetPaiDetailListMap?.keys?.toList()?.get(expandedIndex!! - startPosition)]
                }
            val itemCount: Int =
                if (paiAssetDetailList.isNullOrEmpty()) 1 else if (paiListViewModel.selectedMode == SelectionMode.ACTIVE) (paiAssetDetailList.size + 1) else paiAssetDetailList
                    .size

            if ((expandedIndex!! + 1..expandedIndex!! + itemCount).contains(position)) {
                // no data view
                if (paiAssetDetailList != null && paiAssetDetailList.isEmpty()) {
                    (viewHolder as NoDataViewHolder).bindData(isAnimationEnabled)
                } else {
                    // In ACTIVE the first child is the aggregator over the whole expanded list,
                    // and asset k sits at expandedIndex + 2 + k. In HISTORY asset k sits at
                    // expandedIndex + 1 + k.
                    if (paiListViewModel.selectedMode == SelectionMode.ACTIVE) {
                        // PAI OPEN
                        if (position == expandedIndex!! + 1) {
                            (viewHolder as ResolutionAggregatorViewHolder).bindData(paiAssetDetailList)
                        } else {
                            (viewHolder as AssetViewHolder).bindData(
                                paiAssetDetailList!![position - expandedIndex!! - 1 - 1],
                            )
                        }
                    } else {
                        // PAI HISTORY
                        (viewHolder as AssetViewHolder).bindData(paiAssetDetailList!![position - expandedIndex!! - 1])
                    }
                }
            } else {
                var assetCategoryName: String?
                if (position <= expandedIndex!!) {
                    // Headers at or above the expanded one have no child rows between them and
                    // startPosition, so their category index is position - startPosition.
                    assetCategoryName =
                        filteredPaiResponseModel?.assetPaiDetailListMap?.keys?.toList()
                            ?.get(position - startPosition)

                    (viewHolder as AssetCategoryViewHolder).apply {
                        // Each of the four urgency counts rescans the category's assets through
                        // getcount.
                        bindData(
                            assetCategoryName ?: "",
                            filteredPaiResponseModel?.assetPaiDetailListMap?.values?.toMutableList()?.get(position - startPosition)?.size ?: 0,
                            isAnimationEnabled,
                            getcount(position - startPosition, "plan"),
                            getcount(position - startPosition, "urgent"),
                            getcount(position - startPosition, "hold"),
                            getcount(position - startPosition, "none"),
                        )
                        // Recycled holders can carry either arrow, so both cases set it
                        // explicitly.
                        if (position == expandedIndex) {
                            itemView.findViewById<ImageView>(R.id.expandImageView).setImageResource(R.drawable.ic_expand_less)
                        } else {
                            itemView.findViewById<ImageView>(R.id.expandImageView).setImageResource(R.drawable.ic_expand_more)
                        }
                    }
                } else {
                    // parentCount is the expanded list's size. It is 1 when that list is missing,
                    // and also 1 in HISTORY when the list is empty. ACTIVE then subtracts one more
                    // row for the aggregator or placeholder. Example: startPosition 0,
                    // expandedIndex 1, ACTIVE with 2 assets; the header at row 5 maps to index 5 -
                    // 0 - 2 - 1 = 2.
                    parentCount = filteredPaiResponseModel?.assetPaiDetailListMap?.let {
                        val paiAssetDetailList: List<AssetPAIDetails>? =
                            filteredPaiResponseModel?.assetPaiDetailListMap?.get(
                                filteredPaiResponseModel?.assetPaiDetailListMap?.keys?.toList()?.get(expandedIndex!! - startPosition),
                            )
                        paiAssetDetailList?.size?.takeIf { it > 0 || paiListViewModel.selectedMode == SelectionMode.ACTIVE } ?: 1
                    } ?: 1
                    if (paiListViewModel.selectedMode == SelectionMode.ACTIVE) {
                        assetCategoryName =
                            filteredPaiResponseModel?.assetPaiDetailListMap?.keys?.toList()
                                ?.get(position - startPosition - parentCount - 1)
                    } else {
                        assetCategoryName =
                            filteredPaiResponseModel?.assetPaiDetailListMap?.keys?.toList()
                                ?.get(position - startPosition - parentCount)
                    }

                    (viewHolder as AssetCategoryViewHolder).apply {
                        // Headers below the expanded one are never the open one, so the collapsed
                        // arrow is set on every bind.
                        itemView.findViewById<ImageView>(R.id.expandImageView).setImageResource(R.drawable.ic_expand_more)
                        if (paiListViewModel.selectedMode == SelectionMode.ACTIVE) {
                            bindData(
                                assetCategoryName ?: "",
                                filteredPaiResponseModel?.assetPaiDetailListMap?.values?.toMutableList()?.get(position - startPosition - parentCount - 1)?.size
                                    ?: 0,
                                isAnimationEnabled,
                                getcount(position - startPosition - parentCount - 1, "plan"),
                                getcount(position - startPosition - parentCount - 1, "urgent"),
                                getcount(position - startPosition - parentCount - 1, "hold"),
                                getcount(position - startPosition - parentCount - 1, "none"),
                            )
                        } else {
                            bindData(
                                assetCategoryName ?: "",
                                filteredPaiResponseModel?.assetPaiDetailListMap?.values?.toMutableList()?.get(position - startPosition - parentCount)?.size ?: 0,
                                isAnimationEnabled,
                                getcount(position - startPosition - parentCount, "plan"),
                                getcount(position - startPosition - parentCount, "urgent"),
                                getcount(position - startPosition - parentCount, "hold"),
                                getcount(position - startPosition - parentCount, "none"),
                            )
                        }
                    }
                }
            }
        } else {
            // STATE.LOADING has no case here; LoadingViewHolder starts its image when it is
            // created.
            when (filteredPaiResponseModel?.instanceState) {
                is STATE.DATA_PRESENT -> {
                    val key = filteredPaiResponseModel?.assetPaiDetailListMap?.keys?.toList()
                        ?.get(position - startPosition)
                    (viewHolder as AssetCategoryViewHolder).apply {
                        itemView.findViewById<ImageView>(R.id.expandImageView).setImageResource(R.drawable.ic_expand_more)
                        bindData(
                            key ?: "",
                            filteredPaiResponseModel?.assetPaiDetailListMap?.values?.toMutableList()?.get(position - startPosition)?.size ?: 0,
                            isAnimationEnabled,
                            getcount(position - startPosition, "plan"),
                            getcount(position - startPosition, "urgent"),
                            getcount(position - startPosition, "hold"),
                            getcount(position - startPosition, "none"),
                        )
                    }
                }

                is STATE.ERROR -> {
                    (viewHolder as ErrorViewHolder).apply {
                        // A missing message falls back to a fixed English text.
                        bindData(filteredPaiResponseModel?.errorMessage ?: "Unknown error")

                        retryButton?.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                // Retry calls loadData again, which re-subscribes to
                                // getPaiAssetList(); LiveData then delivers its current value to
                                // the new observer.
                                loadData()
                            }
                        })
                    }
                }

                is STATE.NO_DATA -> {
                    (viewHolder as NoDataViewHolder).bindData(isAnimationEnabled)
                }
            }
        }
    }

    /**
     * Header row showing the category name, its asset count in parentheses, and a segmented bar of
     * the urgency counts.
     */
    inner class AssetCategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var txtAssetCategoryName: CustomHeader1TextView =
            itemView.findViewById(R.id.text_view_asset_category_name)
        private val inventoryView: InventoryProgressBar =
            itemView.findViewById(R.id.assetCateogryProgressBar)
        private var txtCategoryCount: CustomContentTextView =
            itemView.findViewById(R.id.tv_category_count)

        /**
         * The bar is cleared first because holders are reused across categories. Segments are then
         * added in a fixed order (urgent, plan, hold, none), each only when its count is above
         * zero, so a category with all zero counts shows an empty bar. With animation on, the card
         * slides in from the left in HISTORY and from the right in ACTIVE.
         */
        fun bindData(asseCategoryName: String, ticketCount: Int, isAnimationEnabled: Boolean, planCount: Int, urgentCount: Int, holdCount: Int, noneCount: Int) {
            if (isAnimationEnabled) {
                if (paiListViewModel.selectedMode == SelectionMode.HISTORY) {
                    itemView.findViewById<CardView>(R.id.asset_category_container).animation =
                        AnimationUtils.loadAnimation(itemView.context, R.anim.item_animation_from_left)
                } else {
                    itemView.findViewById<CardView>(R.id.asset_category_container).animation =
                        AnimationUtils.loadAnimation(itemView.context, R.anim.item_animation_from_right)
                }
            }
            txtCategoryCount?.text = "($ticketCount)"
            inventoryView?.clearSections()
            txtAssetCategoryName?.text = asseCategoryName
            if (urgentCount > 0) {
                inventoryView?.addSection(
                    Section(
                        urgentCount.toString(),
                        urgentCount.toInt(),
                        ContextCompat.getColor(inventoryView.context, R.color.urgent),
                    ),
                )
            }
            if (planCount > 0) {
                inventoryView?.addSection(
                    Section(
                        planCount.toString(),
                        planCount.toInt(),
                        ContextCompat.getColor(inventoryView.context, R.color.plan),
                    ),
                )
            }
            if (holdCount > 0) {
                inventoryView?.addSection(
                    Section(
                        holdCount.toString(),
                        holdCount.toInt(),
                        ContextCompat.getColor(inventoryView.context, R.color.hold),
                    ),
                )
            }

            if (noneCount > 0) {
                inventoryView?.addSection(
                    Section(
                        noneCount.toString(),
                        noneCount.toInt(),
                        ContextCompat.getColor(inventoryView.context, R.color.all_good),
                    ),
                )
            }
        }
    }

    /**
     * First child row of an expanded ACTIVE category; it totals the resolution types of that
     * category's assets.
     */
    inner class ResolutionAggregatorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var tvResolutionField: TextView = itemView.findViewById(R.id.tv_res_field)
        private var tvResolutionRemote: TextView = itemView.findViewById(R.id.tv_res_remote)
        private var tvResolutionFieldRemote: TextView =
            itemView.findViewById(R.id.tv_res_field_remote)

        /**
         * Each asset is counted by the exact string PaiDataProcessor.getResolutionData returns.
         * Values other than FIELD, REMOTE and FIELD_REMOTE are left out of all three totals, so
         * the totals can add up to less than the list size. Example: FIELD, REMOTE, FIELD gives 2,
         * 1 and 0.
         */
        fun bindData(paiAssetDetailList: List<AssetPAIDetails>?) {
            if (paiAssetDetailList.isNullOrEmpty()) {
                updateResolutionTypeData(0, 0, 0)
            } else {
                var fieldCount = 0
                var remoteCount = 0
                var fieldRemoteCount = 0
                for (item in paiAssetDetailList!!) {
                    val resolutionData = PaiDataProcessor.getResolutionData(item)
                    when (resolutionData) {
                        "FIELD" -> {
                            fieldCount++
                        }

                        "REMOTE" -> {
                            remoteCount++
                        }

                        "FIELD_REMOTE" -> {
                            fieldRemoteCount++
                        }
                    }
                }
                updateResolutionTypeData(fieldCount, remoteCount, fieldRemoteCount)
            }
        }

        /**
         * Each text is the count followed by its label in parentheses, and all three labels are
         * read through tvResolutionField's context.
         */
        fun updateResolutionTypeData(fieldCount: Int, remoteCount: Int, fieldRemoteCount: Int) {
            tvResolutionField.text =
                "$fieldCount (${tvResolutionField.context.getString(R.string.field_visit)})"
            tvResolutionRemote.text =
                "$remoteCount (${tvResolutionField.context.getString(R.string.remote_fix)})"
            tvResolutionFieldRemote.text =
                "$fieldRemoteCount (${tvResolutionField.context.getString(R.string.remote_field)})"
        }
    }

    /**
     * One asset row: the name with its serial, a status chip tinted by urgency and, in ACTIVE, the
     * recommendation summary, work-in-progress icon and benefit icons from the latest insight.
     */
    inner class AssetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvAassetStatus: TextView = itemView.findViewById(R.id.text_asset_status)
        private val tvAssetName: TextView = itemView.findViewById(R.id.text_view_asset_name)
        private val imgWorkInProgress: ImageView = itemView.findViewById(R.id.img_view_wip)
        private val tvRecommendationCountInfo: TextView =
            itemView.findViewById(R.id.tv_recommendation_count_info)
        private val benefitsContainer: FlexboxLayout =
            itemView.findViewById(R.id.benefits_container)
        private val imgHealth: ImageView = itemView.findViewById(R.id.img_benefit_health)
        private val imgComfort: ImageView = itemView.findViewById(R.id.img_benefit_comfort)
        private val imgConnectivity: ImageView = itemView.findViewById(R.id.img_benefit_conenctivity)
        private val imgConsumable: ImageView = itemView.findViewById(R.id.img_benefit_consumable)
        private val imgControlPerf: ImageView = itemView.findViewById(R.id.img_benefit_controls_perf)
        private val imgEnergyEff: ImageView = itemView.findViewById(R.id.img_benefit_energy_eff)
        private val imgPartFailure: ImageView = itemView.findViewById(R.id.img_benefit_part_failure)
        private val imgDataConnectivity: ImageView = itemView.findViewById(R.id.img_data_connectivity)
        private val imgRfs: ImageView = itemView.findViewById(R.id.img_rfs)

        /**
         * Every icon is hidden first so a reused row does not keep icons from a previous asset.
         * Each known key in benefitsWithCount then reveals its icon, and unknown keys are skipped.
         * Only the keys are read; the entries' values are not shown. The container is hidden when
         * there are no benefits.
         */
        private fun updateBenefitsData(assetPAIDetails: AssetPAIDetails) {
            val latestInsight = PaiDataProcessor.getLatestInsights(assetPAIDetails)
            val benefits = latestInsight?.benefitsWithCount
            // reset flags
            imgHealth.visibility = View.GONE
            imgComfort.visibility = View.GONE
            imgDataConnectivity.visibility = View.GONE
            imgConnectivity.visibility = View.GONE
            imgControlPerf.visibility = View.GONE
            imgPartFailure.visibility = View.GONE
            imgRfs.visibility = View.GONE
            imgConsumable.visibility = View.GONE
            imgEnergyEff.visibility = View.GONE
            if (benefits.isNullOrEmpty()) {
                benefitsContainer.visibility = View.GONE
            } else {
                benefitsContainer.visibility = View.VISIBLE
                benefits.forEach {
                    when (it.key) {
                        "CNTRL_PERF" -> imgControlPerf.visibility = View.VISIBLE
                        "EE" -> imgEnergyEff.visibility = View.VISIBLE
                        "RFS" -> imgRfs.visibility = View.VISIBLE
                        "CONN" -> imgConnectivity.visibility = View.VISIBLE
                        "MAINTC" -> imgConsumable.visibility = View.VISIBLE
                        "CMFRT" -> imgComfort.visibility = View.VISIBLE
                        "H&S" -> imgHealth.visibility = View.VISIBLE
                        "MAINTP" -> imgPartFailure.visibility = View.VISIBLE
                        "DCONN" -> {
                            imgDataConnectivity.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }

        /**
         * Only the four listed ids change the chip tint. Any other id, or none, leaves the tint
         * the reused row already had.
         */
        private fun updateStatusColor(urgency: String) {
            when (urgency) {
                "URGENT" -> {
                    tvAassetStatus.backgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(tvAassetStatus.context, R.color.urgent))
                }
                "PLAN" -> {
                    tvAassetStatus.backgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(tvAassetStatus.context, R.color.plan))
                }
                "HOLD" -> {
                    tvAassetStatus.backgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(tvAassetStatus.context, R.color.hold))
                }
                "NONE" -> {
                    tvAassetStatus.backgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(tvAassetStatus.context, R.color.all_good))
                }
            }
        }

        /**
         * In ACTIVE the chip shows the insight category in word case, and the row shows
         * recommendations, work in progress and benefits. In HISTORY the chip shows the insight's
         * changeDate, and those extras are hidden. The name and chip text are set in both modes so
         * reused rows do not keep old values.
         */
        fun bindData(assetPAIDetails: AssetPAIDetails) {
            val latestInsight = PaiDataProcessor.getLatestInsights(assetPAIDetails)
            if (paiListViewModel.selectedMode ==
                SelectionMode.ACTIVE
            ) {
                // Only an insight whose recommendation list is present and empty hides the summary
                // and benefits. Otherwise the summary is the recommendation count and label, with
                // ", " and the resolution label appended when getResolutionData matches a known
                // type.
                if (latestInsight?.recommendations?.isEmpty() == true) {
                    tvRecommendationCountInfo.visibility = View.GONE
                    benefitsContainer.visibility = View.GONE
                } else {
                    tvRecommendationCountInfo.visibility = View.VISIBLE
                    val resolution: String = PaiDataProcessor.getResolutionData(assetPAIDetails).run {
                        when (this) {
                            "FIELD" -> {
                                tvRecommendationCountInfo.context.getString(R.string.field_visit)
                            }

                            "REMOTE" -> {
                                tvRecommendationCountInfo.context.getString(R.string.remote_fix)
                            }

                            "FIELD_REMOTE" -> {
                                tvRecommendationCountInfo.context.getString(R.string.remote_fix_field_visit)
                            }

                            else -> {
                                ""
                            }
                        }
                    }

                    tvRecommendationCountInfo.text =
                        "${latestInsight?.recommendations?.size.toString()} ${itemView.context.getString(R.string.recommendation)}${if (resolution.isNotEmpty()) {
                            ", $resolution"
                        } else {
                            ""
                        }}"

                    updateBenefitsData(assetPAIDetails)
                }

                // insightCategory.dn is passed through PaiHelper.getWordCase. The work-in-progress
                // icon shows only when workInProgress is true.
                tvAassetStatus.text = PaiHelper.getWordCase(latestInsight?.insightCategory?.dn.orEmpty())
                if (latestInsight?.workInProgress == true) {
                    imgWorkInProgress.visibility = View.VISIBLE
                } else {
                    imgWorkInProgress.visibility = View.GONE
                }
            } else {
                tvRecommendationCountInfo.visibility = View.GONE
                tvAassetStatus.text = latestInsight?.changeDate.orEmpty()
                imgWorkInProgress.visibility = View.GONE
                benefitsContainer.visibility = View.GONE
            }
            // When a serial number is present, it follows the description after a comma.
            if (assetPAIDetails.serialNum.isNullOrEmpty()) {
                tvAssetName.text = assetPAIDetails.desc
            } else {
                tvAssetName.text = "${assetPAIDetails.desc}, ${assetPAIDetails.serialNum}"
            }

            updateStatusColor(latestInsight?.urgency?.id.orEmpty())
        }
    }

    /**
     * Shared by the whole-list no-data row and the empty-category placeholder. Both layouts
     * provide parent_no_data, the view that animates.
     */
    inner class NoDataViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val parent: LinearLayout = itemView.findViewById(R.id.parent_no_data)
        fun bindData(isAnimationEnbaled: Boolean) {
            if (isAnimationEnbaled) {
                if (paiListViewModel.selectedMode == SelectionMode.HISTORY) {
                    parent.animation =
                        AnimationUtils.loadAnimation(parent.context, R.anim.item_animation_from_left)
                } else {
                    parent.animation =
                        AnimationUtils.loadAnimation(parent.context, R.anim.item_animation_from_right)
                }
            }
        }
    }

    /**
     * Loads the loading image with Glide once, when the holder is created; there is no per-bind
     * work.
     */
    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val loadingImage: ImageView
        init {
            loadingImage = itemView.findViewById(R.id.pgbar)
            Glide.with(itemView.context)
                .load(R.drawable.cortix_logo)
                .into(loadingImage)
        }
    }

    class ErrorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleTextView: TextView = itemView.findViewById(com.brivono.cortix.commonresources.R.id.titleTextView)
        /**
         * Nullable, so a layout without the button still inflates; bindViewHolder attaches the
         * retry click through a safe call.
         */
        val retryButton: Button? = itemView.findViewById(com.brivono.cortix.commonresources.R.id.retryButton)

        fun bindData(errorMessage: String) {
            titleTextView.text = errorMessage
        }
    }

    /**
     * Stores the technician-mode flag on the view model in every case. In ACTIVE with open data it
     * also rebuilds the current list. Turning the mode on clears every open filter and sort choice
     * and shows PaiDataProcessor.getTechnicianModeData of the open list. Turning it off runs
     * onRestored. Elsewhere, the flag only affects later loadData passes.
     */
    fun onFieldTechnicianModeChanged(isEnable: Boolean) {
        paiListViewModel.isTechnicianModeEnabled = isEnable
        isAnimationEnabled = false
        if (paiListViewModel.selectedMode == SelectionMode.ACTIVE) {
            if (paiListViewModel.openPaiAssetList.isEmpty()) {
                return
            }
            if (isEnable) {
                // Technician mode starts from fresh choices: no WIP value, the default sort,
                // WITH_RECOMMENDATION and attribute ALL, with both the shared and the open filter
                // data cleared.
                paiListViewModel?.apply {
                    workInProgressSelectedValue = ""
                    selectedOpenSortOption = defaultOpenSortOption
                    serviceRecommendationSelectedValue =
                        PaiListFilterHelper.ServiceRecommendationFilterType.WITH_RECOMMENDATION.name
                    recommendationAttributeSelectedValue =
                        PaiListFilterHelper.RecommendationAttributeFilterType.ALL.name
                    selectedFilterData = null
                    openFilterSelectedData = null
                }
                // Changes the current model in place. In ACTIVE, loadData, onPaiViewSelected and
                // setFilteredData each leave it as the same object that
                // openFilteredPaiResponseModel refers to.
                filteredPaiResponseModel?.apply {
                    assetPaiDetailListMap =
                        PaiDataProcessor.getTechnicianModeData(paiListViewModel.openPaiAssetList)
                }
                // The host's row count follows the ACTIVE rule: the categories, plus the expanded
                // category's assets and aggregator.
                if (expandedIndex == -1) {
                    iExpandCollapseListener?.invoke(
                        filteredPaiResponseModel?.assetPaiDetailListMap?.size ?: 0,
                    )
                } else {
                    val paiAssetDetailList: List<AssetPAIDetails>? = filteredPaiResponseModel?.assetPaiDetailListMap?.let {
                        it[filteredPaiResponseModel?.assetPaiDetailListMap?.keys?.toList()?.get(expandedIndex!! - startPosition)]
                    }
                    iExpandCollapseListener?.invoke(
                        (filteredPaiResponseModel?.assetPaiDetailListMap?.size ?: 0) + (paiAssetDetailList?.size ?: 0) + 1,
                    )
                }
            } else {
                // The flag is already false at this point, so onRestored takes its non-technician
                // branch and rebuilds the recommendation-filtered open list.
                onRestored()
            }
            // Reached only in ACTIVE with open data; otherwise only the flag changes.
            recyclerView?.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * position is a category index, not an adapter position. Each asset is tallied by its latest
     * insight's urgency id. Anything other than URGENT, NONE or HOLD, including a missing insight,
     * counts as plan. type then picks one tally, and an unknown type returns the urgent count.
     * Example: urgencies URGENT, missing and HOLD give plan 1, urgent 1, hold 1, none 0.
     */
    fun getcount(position: Int, type: String): Int {
        var urgentcount = 0
        var plancount = 0
        var holdcount = 0
        var nonecount = 0
        // The !! requires this category index to exist in the current map.
        val paiAssetDetailList: List<AssetPAIDetails> = filteredPaiResponseModel?.assetPaiDetailListMap
            ?.values?.toMutableList()
            ?.get(position)!!
        paiAssetDetailList.listIterator().forEach {
            when (PaiDataProcessor.getLatestInsights(it)?.urgency?.id) {
                "URGENT" -> {
                    urgentcount++
                }

                "NONE" -> {
                    nonecount++
                }

                "HOLD" -> {
                    holdcount++
                }

                else -> {
                    plancount++
                }
            }
        }
        return when (type) {
            "plan" -> {
                plancount
            }

            "none" -> {
                nonecount
            }

            "hold" -> {
                holdcount
            }

            else -> {
                urgentcount
            }
        }
    }

    /**
     * Switches between the open and closed tab. It points filteredPaiResponseModel at that tab's
     * model and restores the tab's filter and sort into the shared selectedFilterData and
     * selectedSortOption. It then sets the sort/filter and reset buttons, collapses every category
     * and refreshes the adapter with the slide animation on.
     */
    fun onPaiViewSelected(selection: SelectionMode) {
        var paiAssetList: ArrayList<AssetPAIDetails>

        isAnimationEnabled = true
        paiListViewModel.selectedMode = selection
        if (selection == SelectionMode.ACTIVE) {
            filteredPaiResponseModel = openFilteredPaiResponseModel
            paiListViewModel.selectedFilterData = paiListViewModel.openFilterSelectedData
            // Sort/filter follows whether any category in the unfiltered open list has assets, not
            // the filtered result.
            paiAssetList = ArrayList<AssetPAIDetails>().apply {
                paiListViewModel.openPaiAssetList.forEach { (_, values) -> addAll(values) }
            }

            if (paiAssetList.isEmpty()) {
                iEnableFilterSortListener.isSortFilterEnabled(false)
            } else {
                iEnableFilterSortListener.isSortFilterEnabled(true)
                // The host receives the collapsed row count, the number of categories, because
                // expandedIndex is reset to -1 below.
                expandedIndex?.run { iExpandCollapseListener?.invoke(filteredPaiResponseModel?.assetPaiDetailListMap?.size ?: 1) }
            }
            paiListViewModel.selectedSortOption = paiListViewModel.selectedOpenSortOption

            // Reset is off in technician mode. Otherwise it is on when filter data exists or the
            // sort is neither empty nor the default. Example: the default sort with an empty
            // filter list disables it, and any other sort enables it.
            if (paiListViewModel.isTechnicianModeEnabled) {
                iEnableResetFilterListner.isResetEnabled(false)
            } else {
                if (paiListViewModel.selectedFilterData.isNullOrEmpty() &&
                    paiListViewModel.selectedOpenSortOption.isEmpty()
                ) {
                    iEnableResetFilterListner.isResetEnabled(false)
                } else {
                    if (paiListViewModel.selectedOpenSortOption.isNotEmpty()) {
                        if (paiListViewModel.selectedOpenSortOption == paiListViewModel.defaultOpenSortOption) {
                            iEnableResetFilterListner.isResetEnabled(
                                paiListViewModel.selectedFilterData?.isNotEmpty() ?: false,
                            )
                        } else {
                            iEnableResetFilterListner.isResetEnabled(true)
                        }
                    } else {
                        iEnableResetFilterListner.isResetEnabled(true)
                    }
                }
                // Only the non-technician path passes the restored open model to the summary
                // listener.
                iPaiListDataListener?.onPaiDataLoaded(filteredPaiResponseModel)
            }
        } else {
            // HISTORY keeps its own filter and sort selections, copied into the shared fields the
            // dialogs read.
            filteredPaiResponseModel = closedFilteredPaiResponseModel
            paiListViewModel.selectedFilterData = paiListViewModel.closedFilterSelectedData
            paiListViewModel.selectedSortOption = paiListViewModel.selectedClosedSortOption
            paiAssetList = ArrayList<AssetPAIDetails>().apply {
                paiListViewModel.closedPaiAssetList.forEach { (_, values) -> addAll(values) }
            }
            if (paiAssetList.isEmpty()) {
                iEnableFilterSortListener.isSortFilterEnabled(false)
            } else {
                iEnableFilterSortListener.isSortFilterEnabled(true)
            }

            // In HISTORY, reset is on whenever any filter data or closed sort option is stored;
            // there is no default sort to leave out.
            if (paiListViewModel.selectedFilterData.isNullOrEmpty() &&
                paiListViewModel.selectedClosedSortOption.isEmpty()
            ) {
                iEnableResetFilterListner.isResetEnabled(false)
            } else {
                iEnableResetFilterListner.isResetEnabled(true)
            }
        }
        // Every tab switch starts collapsed, so an expansion never carries over from the other
        // tab.
        expandedIndex = -1

        recyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * Clears the selected tab's filter and sort state and rebuilds its data from the view model's
     * unfiltered lists. It then collapses the list, refreshes the adapter and logs PAI_LIST_RESET
     * with the tab type. In ACTIVE the recommendation filter goes back to WITH_RECOMMENDATION. In
     * technician mode the technician data already shown is kept, and only the stored choices are
     * cleared.
     */
    fun onRestored() {
        var analyticsMap = mutableMapOf<String, String>()

        if (paiListViewModel.selectedMode == SelectionMode.ACTIVE) {
            if (paiListViewModel.isTechnicianModeEnabled) {
                analyticsMap["TYPE"] = "List"
                // reset
                paiListViewModel.apply {
                    selectedOpenSortOption = defaultOpenSortOption
                    openFilterSelectedData = null
                }
                // update UI
                iPaiListDataListener.onPaiDataLoaded(filteredPaiResponseModel)

                // The !! requires the current model to have a map.
                iExpandCollapseListener?.invoke(
                    filteredPaiResponseModel?.assetPaiDetailListMap?.size!!,
                )
            } else {
                analyticsMap["TYPE"] = "List"

                // update open issues
                paiListViewModel.apply {
                    // reset
                    workInProgressSelectedValue = ""
                    serviceRecommendationSelectedValue =
                        PaiListFilterHelper.ServiceRecommendationFilterType.WITH_RECOMMENDATION.name
                    recommendationAttributeSelectedValue =
                        PaiListFilterHelper.RecommendationAttributeFilterType.ALL.name
                    filteredPaiResponseModel?.apply {
                        // The error message comes from the view model's default response model.
                        errorMessage = paiListViewModel.defaultPaiResponseModel?.errorMessage
                    }
                    filteredPaiResponseModel?.apply {
                        instanceState =
                            if (openPaiAssetList.isEmpty()) STATE.NO_DATA() else STATE.DATA_PRESENT()
                    }

                    // The open map is rebuilt from the raw open list with the reset recommendation
                    // value and keeps filterBasedOnRecommendation's order. The default sort is
                    // only recorded as the selected option.
                    filteredPaiResponseModel?.assetPaiDetailListMap = PaiDataProcessor.filterBasedOnRecommendation(
                        openPaiAssetList,
                        paiListViewModel.serviceRecommendationSelectedValue,
                    )
                    filteredPaiResponseModel?.assetCategoryList =
                        openPaiAssetList.keys.toList()

                    openFilterSelectedData = null
                    selectedOpenSortOption = defaultOpenSortOption
                }

                // update UI
                iPaiListDataListener.onPaiDataLoaded(openFilteredPaiResponseModel)

                iExpandCollapseListener?.invoke(
                    openFilteredPaiResponseModel?.assetPaiDetailListMap?.size!!,
                )
            }
        } else {
            analyticsMap["TYPE"] = "History"
            // update closed issues
            paiListViewModel.apply {
                // reset
                filteredPaiResponseModel?.apply {
                    errorMessage = paiListViewModel.defaultPaiResponseModel?.errorMessage
                }

                filteredPaiResponseModel?.apply {
                    instanceState =
                        if (closedPaiAssetList.isEmpty()) STATE.NO_DATA() else STATE.DATA_PRESENT()
                }

                // HISTORY gets back the full closed map, and its sort option is set to empty, the
                // value loadData treats as unsorted.
                filteredPaiResponseModel?.assetPaiDetailListMap = closedPaiAssetList
                filteredPaiResponseModel?.assetCategoryList = closedPaiAssetList.keys.toList()

                closedFilterSelectedData = null
                selectedClosedSortOption = ""
            }
        }
        expandedIndex = -1
        // selectedFilterData is the shared copy for the visible tab, so it is cleared in both
        // modes.
        paiListViewModel.selectedFilterData = null
        recyclerView?.adapter?.notifyDataSetChanged()

        paiListViewModel.logAnalyticsEvents("PAI_LIST_RESET", analyticsMap)
    }

    /**
     * Logs PAI_LIST_SCREENSHOT tagged History or List by the selected tab; no state changes.
     */
    fun screenshotCaptured() {
        val analyticsMap = mutableMapOf<String, String>()
        if (paiListViewModel.selectedMode == SelectionMode.HISTORY) {
            analyticsMap["TYPE"] = "History"
        } else {
            analyticsMap["TYPE"] = "List"
        }
        paiListViewModel.logAnalyticsEvents("PAI_LIST_SCREENSHOT", analyticsMap)
    }

    /**
     * Applies the choices returned by the filter dialog. Each section whose title is a category
     * key is filtered by its selected urgency checkboxes. In ACTIVE the last three sections are
     * read by position as radio groups: work in progress, service recommendation and
     * recommendation attribute. Technician mode is turned off, the first category is expanded,
     * setFilteredData rebuilds the tab's model, and the choices are logged as PAI_LIST_FILTER.
     */
    fun onFilterApplied(selectedDataList: ArrayList<SectionData>) {
        // A fresh list of applied section filters; sections are appended in the loop below, and
        // setFilteredData stores the list for the tab.
        paiListViewModel.selectedFilterData = ArrayList<PaiListFilterHelper.PaiListFilterModel>()
        // Stays null until setFilteredData assigns the new model.
        filteredPaiResponseModel = null
        // Leaving technician mode puts the open sort back to the default when the mode was on.
        if (paiListViewModel.isTechnicianModeEnabled) {
            paiListViewModel.selectedOpenSortOption = paiListViewModel.defaultOpenSortOption
        }
        paiListViewModel.isTechnicianModeEnabled = false

        var filteredPaiData = mutableMapOf<String, List<AssetPAIDetails>>()
        var analyticsMap = mutableMapOf<String, String>()

        var selectedWorkInProgress: String = ""
        var selectedServiceRecommendationValue: String = ""
        var selectedRecommendationAttributeValues: String = ""

        //  check tab
        if (paiListViewModel.selectedMode == SelectionMode.ACTIVE) {
            analyticsMap["TYPE"] = "List"
            // selection mode is active

            // get selected Work in progress filter option
            // get selected WIP option list
            val wipList = selectedDataList[selectedDataList.size - 3]
                .contentMap?.get(ViewGeneratortTypeEnum.RADIO)?.infoDetails
                ?.filter { it.isSelected }
            // The dialog's section order matters: the WIP group must be third from last, service
            // recommendation second from last, and recommendation attribute last. Each takes the
            // id of its first selected option, or empty when none is selected. In ACTIVE a list
            // with fewer than three sections throws.
            selectedWorkInProgress = wipList?.run {
                if (isNotEmpty()) first().id else ""
            } ?: run {
                ""
            }

            paiListViewModel.workInProgressSelectedValue = selectedWorkInProgress

            // get selected service recommmendation filter option
            // get selected service recommmendation option list
            val srList = selectedDataList[selectedDataList.size - 2]
                .contentMap?.get(ViewGeneratortTypeEnum.RADIO)?.infoDetails
                ?.filter { it.isSelected }
            selectedServiceRecommendationValue = srList?.run {
                if (isNotEmpty()) first().id else ""
            } ?: run {
                ""
            }

            paiListViewModel.serviceRecommendationSelectedValue =
                selectedServiceRecommendationValue

            // get selected Recommendation Attribute filter option
            // get selected Recommendation Attribute list
            val raList = selectedDataList[selectedDataList.size - 1]
                .contentMap?.get(ViewGeneratortTypeEnum.RADIO)?.infoDetails
                ?.filter { it.isSelected }
            selectedRecommendationAttributeValues = raList?.run {
                if (isNotEmpty()) first().id else ""
            } ?: run {
                ""
            }

            paiListViewModel.recommendationAttributeSelectedValue =
                selectedRecommendationAttributeValues
        } else {
            analyticsMap["TYPE"] = "History"
        }

        // Each section title is looked up as a category key in the tab's unfiltered list; a title
        // that matches no category gives an empty list.
        selectedDataList.forEach { item ->
            val paiList: List<AssetPAIDetails> = item.title?.run {
                if (paiListViewModel.selectedMode == SelectionMode.ACTIVE) {
                    paiListViewModel.openPaiAssetList[this].orEmpty()
                } else {
                    paiListViewModel.closedPaiAssetList[this].orEmpty()
                }
            } ?: emptyList()
            // Collects the section's selected option ids and names, used both for analytics and
            // for the stored filter.
            val filterDataMap = mutableMapOf<String, String>()

            var sectionFilteredData = mutableListOf<AssetPAIDetails>()
            if (paiListViewModel.selectedMode == SelectionMode.ACTIVE) {
                filterActivePai(
                    paiList,
                    item,
                    filterDataMap,
                    sectionFilteredData,
                    selectedWorkInProgress,
                    selectedServiceRecommendationValue,
                    selectedRecommendationAttributeValues,
                )
                // for analytics
                prepareDataFilterAppliedPaiEvent(analyticsMap, filterDataMap, item)
            } else {
                // HISTORY filtering ignores the radio values.
                filterHistoryPai(paiList, item, filterDataMap, sectionFilteredData)
                // for analytics
                prepareDataFilterAppliedPaiEvent(analyticsMap, filterDataMap, item)
            }

            // get individual filtered data
            if (paiList.isNotEmpty()) {
                // A category is kept even when none of its assets passed, so it still shows with a
                // count of 0 and the placeholder row when expanded.
                filteredPaiData.put(item.title as String, sectionFilteredData)
            } else {
                // For sections with no matching assets, the selected checkbox options are recorded
                // here. This runs after the analytics entry was built, so these options reach only
                // the stored filter.
                item.contentMap?.get(ViewGeneratortTypeEnum.CHECKBOX)?.infoDetails?.filter { it.isSelected }?.forEach {
                    filterDataMap[it.id] = it.name
                }
            }

            // get selected section filters
            if (item.contentMap?.get(ViewGeneratortTypeEnum.RADIO) == null) {
                // Sections with radio content are not added; their choices live in the separate
                // selected-value fields on the view model.
                paiListViewModel.selectedFilterData?.add(
                    PaiListFilterHelper.PaiListFilterModel(
                        item.title.orEmpty(),
                        filterDataMap,
                    ),
                )
            }
        }

        // reset expanded index to first position
        expandedIndex = startPosition

        // expandedIndex was just set to startPosition, which opens the first category.
        // setFilteredData reads that category's rows for the host's row count. The full refresh
        // below takes the place of range notifications.
        setFilteredData(filteredPaiData)

        recyclerView.adapter?.notifyDataSetChanged()

        // analytics logging event
        paiListViewModel.logAnalyticsEvents("PAI_LIST_FILTER", analyticsMap)
    }

    /**
     * Builds the tab's model from the filtered map: NO_DATA when no category survived, otherwise
     * DATA_PRESENT. The category list stays the full unfiltered key list, so the next filter
     * dialog still offers every category. The model becomes current and its filter selection is
     * saved for the tab. In ACTIVE the summary listener and the host's row count are updated as
     * well.
     */
    private fun setFilteredData(filteredPaiData: Map<String, List<AssetPAIDetails>>) {
        if (paiListViewModel.selectedMode == SelectionMode.ACTIVE) {
            openFilteredPaiResponseModel = PaiResponseModel().apply {
                instanceState = if (filteredPaiData.isEmpty()) STATE.NO_DATA() else STATE.DATA_PRESENT()
                assetPaiDetailListMap = filteredPaiData
                assetCategoryList = paiListViewModel.openPaiAssetList.keys.toList()
            }

            filteredPaiResponseModel = openFilteredPaiResponseModel
            paiListViewModel.openFilterSelectedData = paiListViewModel.selectedFilterData
            iPaiListDataListener.onPaiDataLoaded(openFilteredPaiResponseModel)

            // Row count with the first category expanded: the categories plus one placeholder for
            // an empty list, or plus its assets and the aggregator. Example: 4 categories with 3
            // assets in the first gives 3 + 1 + 4 = 8. The !! calls need a category at
            // expandedIndex - startPosition.
            val paiAssetDetailList: List<AssetPAIDetails>? =
                openFilteredPaiResponseModel?.assetPaiDetailListMap?.let {
                    it[filteredPaiResponseModel?.assetPaiDetailListMap?.keys?.toList()?.get(expandedIndex!! - startPosition)]
                }

            if (paiAssetDetailList != null && paiAssetDetailList.isEmpty()) {
                iExpandCollapseListener?.invoke(
                    (openFilteredPaiResponseModel?.assetPaiDetailListMap?.size!! + 1),
                )
            } else {
                iExpandCollapseListener?.invoke(
                    paiAssetDetailList?.size!! + 1 + (openFilteredPaiResponseModel?.assetPaiDetailListMap?.size!!),
                )
            }
        } else {
            closedFilteredPaiResponseModel = PaiResponseModel().apply {
                instanceState = if (filteredPaiData.isEmpty()) STATE.NO_DATA() else STATE.DATA_PRESENT()
                assetPaiDetailListMap = filteredPaiData
                assetCategoryList = paiListViewModel.closedPaiAssetList.keys.toList()
            }
            filteredPaiResponseModel = closedFilteredPaiResponseModel
            paiListViewModel.closedFilterSelectedData = paiListViewModel.selectedFilterData
        }
    }

    /**
     * Joins the option names in filterData with commas, in insertion order, under the section
     * title. The map from onFilterApplied is a LinkedHashMap, so its order is fixed. An empty map
     * stores an empty string. Example: names a and b give "a,b".
     */
    private fun prepareDataFilterAppliedPaiEvent(
        analyticsMap: MutableMap<String, String>,
        filterData: Map<String, String>,
        item: SectionData,
    ) {
        var value = ""
        filterData.entries.iterator().withIndex().forEach {
            if (it.index == 0) {
                value = it.value.value
            } else {
                value = "$value,${it.value.value}"
            }
        }
        analyticsMap[item.title ?: ""] = value
    }

    /**
     * Appends each asset whose latest urgency id equals a selected checkbox id, ignoring case, and
     * that passes the service-recommendation and recommendation-attribute checks. Asset order
     * follows paiList. Options are written to filterDataMap only while looping over assets, so an
     * empty paiList records nothing here. An exception is printed, and the assets added so far are
     * kept.
     */
    private fun filterActivePai(
        paiList: List<AssetPAIDetails>,
        item: SectionData,
        filterDataMap: MutableMap<String, String>,
        sectionFilteredData: MutableList<AssetPAIDetails>,
        selectedWorkInProgress: String,
        selectedServiceRecommendationValue: String,
        selectedRecommendationAttributeValues: String,
    ) {
        try {
            var analyticsMap = mutableMapOf<String, String>()

            analyticsMap["TYPE"] = "List"
            paiList.forEach { item2 ->
                var insightData = PaiDataProcessor.getLatestInsights(item2)
                item.contentMap?.get(ViewGeneratortTypeEnum.CHECKBOX)?.infoDetails?.filter { recommendation ->
                    recommendation.isSelected
                }?.forEach {
                    if (!filterDataMap.containsKey(it.id)) {
                        filterDataMap.put(it.id, it.name)
                    }
                    // BOOKMARKED is the only WIP value that narrows the list further, by requiring
                    // workInProgress. Any other value, including empty, skips that check.
                    when (selectedWorkInProgress) {
                        "BOOKMARKED" -> {
                            insightData?.urgency?.id?.run {
                                if (this.equals(it.id, true)) {
                                    // check for work in progress
                                    if (insightData?.workInProgress ?: false) {
                                        // check for service recommendation
                                        if (PaiDataProcessor.checkForServiceRecommendation(
                                                insightData,
                                                selectedServiceRecommendationValue,
                                            )
                                        ) {
                                            // apply recommendation attribute filter on top
                                            if (PaiDataProcessor.filterByRecommAttribute(
                                                    insightData,
                                                    selectedRecommendationAttributeValues,
                                                )
                                            ) {
                                                sectionFilteredData.add(item2)
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        else -> {
                            insightData?.urgency?.id?.run {
                                if (this.equals(it.id, true)) {
                                    if (PaiDataProcessor.checkForServiceRecommendation(
                                            insightData,
                                            selectedServiceRecommendationValue,
                                        )
                                    ) {
                                        // apply recommendation attribute filter on top
                                        if (PaiDataProcessor.filterByRecommAttribute(
                                                insightData,
                                                selectedRecommendationAttributeValues,
                                            )
                                        ) {
                                            sectionFilteredData.add(item2)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * HISTORY filtering matches urgency ids alone, ignoring case; WIP and recommendation choices
     * do not apply to closed items.
     */
    private fun filterHistoryPai(
        paiList: List<AssetPAIDetails>,
        item: SectionData,
        filterDataMap: MutableMap<String, String>,
        sectionFilteredData: MutableList<AssetPAIDetails>,
    ) {
        paiList.forEach { item2 ->
            var insightData = PaiDataProcessor.getLatestInsights(item2)
            item.contentMap?.get(ViewGeneratortTypeEnum.CHECKBOX)?.infoDetails?.filter { recommendation ->
                recommendation.isSelected
            }?.forEach {
                if (!filterDataMap.containsKey(it.id)) {
                    filterDataMap.put(it.id, it.name)
                }
                insightData?.urgency?.id?.run {
                    if (this.equals(it.id, true)) {
                        sectionFilteredData.add(item2)
                    }
                }
            }
        }
    }

    /**
     * Stores the chosen option for the visible tab and opens the first category when none is
     * expanded. In ACTIVE it updates the reset button and the host's row count. It then sorts that
     * tab's model on the main thread and logs PAI_LIST_SORT with Type and Order keys.
     */
    fun onSortApplied(selectedOption: String) {
        var analyticsMap = mutableMapOf<String, String>()
        paiListViewModel.selectedSortOption = selectedOption
        // reset expanded index to first position
        if (expandedIndex == -1) {
            expandedIndex = startPosition
        }
        if (paiListViewModel.selectedMode == SelectionMode.ACTIVE) {
            analyticsMap["Type"] = "List"
            paiListViewModel.apply {
                this.selectedOpenSortOption = selectedOption
                paiListViewModel.selectedSortOption = this.selectedOpenSortOption
                // Choosing the default sort turns reset off when no open filter is stored or the
                // stored one is empty. Other choices leave the reset button as it is here.
                if (this.selectedOpenSortOption == paiListViewModel.defaultOpenSortOption) {
                    if (this?.openFilterSelectedData != null) {
                        if (this.openFilterSelectedData?.isEmpty() == true) {
                            iEnableResetFilterListner.isResetEnabled(false)
                        }
                    } else {
                        iEnableResetFilterListner.isResetEnabled(false)
                    }
                }
            }

            // The expanded category is read from the current model before sorting, and the !!
            // calls need it to exist. Example: 6 categories with 2 assets in the expanded one give
            // 2 + 1 + 6 = 9.
            val paiAssetDetailList: List<AssetPAIDetails>? =
                filteredPaiResponseModel?.let {
                    it.assetPaiDetailListMap?.get(
                        filteredPaiResponseModel?.assetPaiDetailListMap?.keys?.toList()?.get(expandedIndex!! - startPosition),
                    )
                }

            if (paiAssetDetailList != null && paiAssetDetailList.isEmpty()) {
                iExpandCollapseListener?.invoke(
                    (filteredPaiResponseModel?.assetPaiDetailListMap?.size!! + 1),
                )
            } else {
                iExpandCollapseListener?.invoke(
                    (paiAssetDetailList?.size!! + 1) +
                        (filteredPaiResponseModel?.assetPaiDetailListMap?.size!!),
                )
            }

            sortOpenIssues(selectedOption)
        } else {
            analyticsMap["Type"] = "History"

            paiListViewModel.selectedClosedSortOption = selectedOption
            paiListViewModel.selectedSortOption = paiListViewModel.selectedClosedSortOption
            sortClosedIssues(selectedOption)
        }
        analyticsMap["Order"] = selectedOption
        paiListViewModel.logAnalyticsEvents("PAI_LIST_SORT", analyticsMap)
    }

    /**
     * Dispatchers.Main posts the coroutine, so the sort runs on the main thread after
     * onSortApplied returns. It replaces the open model's map in place, keeping any filter already
     * applied, then refreshes every row. It sorts the open model whichever model is current when
     * it runs.
     */
    private fun sortOpenIssues(selectedOption: String) {
        GlobalScope.launch(Dispatchers.Main) {
            openFilteredPaiResponseModel?.apply {
                assetPaiDetailListMap = PaiDataProcessor.sortOpenIssues(
                    selectedOption,
                    recyclerView.context,
                    this.assetPaiDetailListMap.orEmpty(),
                )
            }
            recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Same as sortOpenIssues for the closed model; the filtered closed map is sorted, so the
     * closed filters stay applied.
     */
    private fun sortClosedIssues(selectedOption: String) {
        GlobalScope.launch(Dispatchers.Main) {
            closedFilteredPaiResponseModel?.apply {
                assetPaiDetailListMap = PaiDataProcessor.sortClosedIssues(
                    selectedOption,
                    recyclerView.context,
                    this.assetPaiDetailListMap.orEmpty(),
                )
            }
            recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * The category name is the analytics key, Expanded or Collapsed is the value, and TYPE comes
     * from the visible tab.
     */
    private fun logPaiAssetCategoryHeaderClicked(categoryName: String, isExpanding: Boolean) {
        var analyticsMap = mutableMapOf<String, String>()

        if (paiListViewModel.selectedMode == SelectionMode.HISTORY) {
            analyticsMap["TYPE"] = "History"
        } else {
            analyticsMap["TYPE"] = "List"
        }

        if (isExpanding) {
            analyticsMap[categoryName] = "Expanded"
        } else {
            analyticsMap[categoryName] = "Collapsed"
        }
        paiListViewModel.logAnalyticsEvents("PAI_LIST_ASSET_CATEGORY_SELECTED", analyticsMap)
    }

    /**
     * Opens the filter dialog prefilled with the current tab's categories and saved choices. The
     * priority section comes from the default response's priorityList in ACTIVE and from
     * PaiListFilterHelper's history states otherwise. filteredPaiResponseModel and its
     * assetCategoryList must be non-null, because the !! throws otherwise.
     */
    fun showFilter(
        fragmentManager: FragmentManager,
        filterListener: FilterFragment.IFilterListener,
    ) {
        isAnimationEnabled = false
        val priorityViewData = if (paiListViewModel.selectedMode == SelectionMode.ACTIVE) {
            PaiListFilterHelper.getStatesListMap(
                recyclerView.context,
                paiListViewModel.defaultPaiResponseModel?.priorityList.orEmpty(),
            )
        } else {
            PaiListFilterHelper.getStatesMapForHistory(
                recyclerView.context,
            )
        }
        var filterFragment = FilterFragment.newInstance(
            false,
            true,
        )

        filterFragment?.apply {
            setFilterListener(filterListener)
            setDataList(
                PaiListFilterHelper.prepareDefaultSectionData(
                    filteredPaiResponseModel?.assetCategoryList!!,
                    paiListViewModel.selectedFilterData,
                    recyclerView.context,
                    priorityViewData,
                    paiListViewModel.workInProgressSelectedValue,
                    paiListViewModel.selectedMode == SelectionMode.HISTORY,
                    paiListViewModel.serviceRecommendationSelectedValue,
                    paiListViewModel.recommendationAttributeSelectedValue,
                ),
                FilterTypeEnum.SELECT_ANYONE,
            )
            // DialogFragment needs its style set before show, while the dialog is not yet created,
            // for the app theme to take effect.
            setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme)

            show(fragmentManager, "DialogFragment")
        }
    }

    /**
     * selectedSortOption is synced to the visible tab before the order items are built, so the
     * sheet marks that tab's current choice. The caller supplies the fragment, and sortListener
     * receives the pick.
     */
    fun showSortingScreen(
        sortListener: PaiListViewSortFragment.ISortListener,
        fragmentManager: FragmentManager,
        sortingFragment: PaiListViewSortFragment,
    ) {
        isAnimationEnabled = false
        paiListViewModel.selectedSortOption =
            if (paiListViewModel.selectedMode == SelectionMode.ACTIVE) {
                paiListViewModel.selectedOpenSortOption
            } else {
                paiListViewModel.selectedClosedSortOption
            }

        sortingFragment.apply {
            iSortListener = sortListener
            setOrderItems(PaiListSortingHelper.getOrderItems(
                paiListViewModel.selectedSortOption,
                paiListViewModel.selectedMode,
                recyclerView.context,
            ))

            show(fragmentManager, "BottomSheetDialog")
        }
    }

    /**
     * In onItemClicked, the second argument is true when the tap came from the HISTORY tab and
     * false from ACTIVE.
     */
    interface IAssetSelectionListener {
        fun onAssetSelected(assetPAIDetails: AssetPAIDetails, isAssetSelected: Boolean)
    }

    /**
     * Told false while the visible tab has no data, and true when that tab's unfiltered list has
     * data.
     */
    interface IEnableFilterSortListener {
        fun isSortFilterEnabled(isEnabled: Boolean)
    }

    /**
     * Driven from onPaiViewSelected and onSortApplied as the stored filter and sort selections
     * change.
     */
    interface IEnableResetFilterListner {
        fun isResetEnabled(isEnabled: Boolean)
    }

    /**
     * Receives the adapter position of the expanded header after a click, or -1 after a collapse.
     */
    interface IExpandListener {
        fun expand(assetCategoryPos: Int)
    }

    /**
     * Disabled only while the asset list is loading.
     */
    interface IEnablePaiTabSelectionLister {
        fun isSelectionEnabled(isEnabled: Boolean)
    }

    companion object {}
}
