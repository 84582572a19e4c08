/*
 * Supplies the rows of one section of a shared RecyclerView, starting at a movable start position,
 * listing service bundles, each as a header followed by its asset categories or by a single status
 * placeholder. A view model held by the listening fragment delivers the bundle collection through
 * LiveData. loadData stores each emission and triggers loadTemplates, which fetches per-bundle
 * templates and notifies only the rows that change. Each position lookup walks the bundles in
 * order, giving each a contiguous range of rows, so getItemCount, getViewType, the lookups,
 * binding and the notify offsets must all use the same row counts. Clicks on category rows report
 * the owning bundle to the listener.
 */
package com.brivono.cortixportfolio.provider

import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.brivono.cortix.commonresources.ui.providers.IViewProvider
import com.brivono.cortix.commonresources.views.CustomHeader1TextView
import com.brivono.cortixportfolio.PortfolioFragment
import com.brivono.cortixportfolio.R
import com.brivono.cortixportfolio.viewmodel.ServiceBundleViewModel
import models.AssetCategoryDetail
import models.STATE
import models.ServiceBundle
import models.ServiceBundleCollection
import com.brivono.cortix.commonresources.R as CommonR

/**
 * startPosition is this section's first adapter position; it can be replaced through
 * setStartPosition, and every range computation begins from it.
 */
class ServiceBundleViewProvider(
    val recyclerView: RecyclerView,
    private var startPosition: Int,
    private val serviceBundleSelectListener: OnServiceBundleSelectListener
) : IViewProvider {
    /**
     * Receives the bundle that owns a tapped asset category row, not the category itself.
     */
    interface OnServiceBundleSelectListener {
        fun onServiceBundleSelected(serviceBundle : ServiceBundle)
    }

    /**
     * View types for the rows this provider creates; supportsViewHolderType and getViewHolder
     * accept exactly these six values.
     */
    companion object {
        private const val SERVICE_BUNDLE_HEADER_VIEW_TYPE = 2001
        private const val ASSET_CATEGORY_VIEW_TYPE = 2002
        private const val LOADING_VIEW_TYPE = 2003
        private const val LOADING_ERROR_VIEW_TYPE = 2004
        private const val NO_DATA_VIEW_TYPE = 2005
        private const val ASSET_CATEGORY_INVENTORY_VIEW_TYPE = 2006
    }

    /**
     * Latest collection from the view model; null until the first LiveData emission, and meanwhile
     * the section shows one loading row.
     */
    private var serviceBundleCollection: ServiceBundleCollection? = null
    /**
     * Scoped to the listener cast to PortfolioFragment, so a listener of any other type throws
     * ClassCastException at construction, and the view model lives as long as that fragment.
     */
    private val serviceBundleViewModel: ServiceBundleViewModel = ViewModelProvider(
        serviceBundleSelectListener as PortfolioFragment
    ).get(ServiceBundleViewModel::class.java)

    override fun getStartPosition(): Int {
        return startPosition
    }

    /**
     * Outside DATA_PRESENT, including before any data arrives, the section is one status row.
     * Otherwise each bundle counts a header plus either its category count (templates loaded) or
     * one placeholder. Example: bundle A with 3 categories loaded and bundle B still loading give
     * 4 + 2 = 6 rows; a loaded bundle with no categories contributes only its header.
     */
    override fun getItemCount(): Int {
        return serviceBundleCollection?.takeIf {
            it.instanceState is STATE.DATA_PRESENT
        }?.let { dataCollection ->
            serviceBundleCollection!!.serviceBundles!!.sumOf {
                1  + if (it.serviceTemplateCollection?.instanceState is STATE.DATA_PRESENT) {
                    it.serviceFunctions?.size ?: 0
                } else {
                    1
                }
            }

        } ?: 1
    }

    /**
     * Walks the bundles, giving each the inclusive range from its header to its last row, and
     * returns the bundle whose range holds the position, or null past the end. With startPosition
     * 5 and the getItemCount example, A covers 5..8 and B covers 9..10, so position 7 maps to A.
     */
    fun getServiceBundle(position: Int): ServiceBundle? {
        var calculatePosition = getStartPosition()
        for (i in 0 until serviceBundleCollection!!.serviceBundles!!.size) {
            val serviceBundle = serviceBundleCollection!!.serviceBundles!![i]
            val rangeOfIndexValues = if (serviceBundle.serviceTemplateCollection?.instanceState is STATE.DATA_PRESENT) {
                calculatePosition..(calculatePosition + (serviceBundle.serviceFunctions?.size ?: 0))
            } else {
                calculatePosition..(calculatePosition + 1)
            }
            // The next bundle begins right after the last row of this one, so ranges never
            // overlap.
            calculatePosition = rangeOfIndexValues.last + 1
            if (rangeOfIndexValues.contains(position)) {
                return serviceBundle
            }
        }
        return null
    }

    /**
     * Chooses the row type from the collection state first; only with DATA_PRESENT does the
     * position matter, and it is then split into the owning bundle's header or one of its content
     * rows.
     */
    override fun getViewType(position: Int): Int {
        if (serviceBundleCollection == null) {
            return LOADING_VIEW_TYPE
        }
        when (serviceBundleCollection!!.instanceState) {
            is STATE.LOADING -> {
                return LOADING_VIEW_TYPE
            }
            is STATE.ERROR -> {
                return LOADING_ERROR_VIEW_TYPE
            }
            is STATE.NO_DATA -> {
                return NO_DATA_VIEW_TYPE
            }
            is STATE.DATA_PRESENT -> {
                // Same range walk as getServiceBundle; a change in row counts here must be
                // mirrored in getItemCount, the lookups, bindViewHolder and loadTemplates.
                var calculatePosition = getStartPosition()
                for (i in 0 until serviceBundleCollection!!.serviceBundles!!.size) {
                    val serviceBundle = serviceBundleCollection!!.serviceBundles!![i]
                    val rangeOfIndexValues =
                        if (serviceBundle.serviceTemplateCollection?.instanceState is STATE.DATA_PRESENT) {
                            calculatePosition..(calculatePosition + (serviceBundle.serviceFunctions?.size ?: 0))
                        } else {
                            calculatePosition..(calculatePosition + 1)
                        }
                    calculatePosition = rangeOfIndexValues.last + 1
                    when (rangeOfIndexValues.contains(position)) {
                        true -> {
                            // The first row of every bundle's range is its header, whatever its
                            // template state.
                            if (position - rangeOfIndexValues.first == 0) {
                                return SERVICE_BUNDLE_HEADER_VIEW_TYPE
                            }
                            // A bundle whose templates were never requested is treated as loading.
                            when (serviceBundle.serviceTemplateCollection?.instanceState ?: STATE.LOADING()) {
                                is STATE.LOADING -> {
                                    return LOADING_VIEW_TYPE
                                }
                                is STATE.ERROR -> {
                                    return LOADING_ERROR_VIEW_TYPE
                                }
                                is STATE.DATA_PRESENT -> {
                                    // Skips the header: with A at 5..8, position 6 gives index 0
                                    // and position 8 gives index 2.
                                    val index = position - 1  - rangeOfIndexValues.first
                                    val assetCategory = serviceBundle.serviceFunctions?.get(index)!!
                                    // Categories carrying an inventory get a separate layout and
                                    // holder.
                                    return when(assetCategory.inventory == null) {
                                        true -> {
                                            ASSET_CATEGORY_VIEW_TYPE
                                        }
                                        else -> {
                                            ASSET_CATEGORY_INVENTORY_VIEW_TYPE

                                        }
                                    }
                                }
                                is STATE.NO_DATA -> {
                                    return NO_DATA_VIEW_TYPE
                                }
                                else -> {
                                }
                            }

                        }
                        else -> {}
                    }
                }
            }
            else -> {
            }
        }
        // Reached when no bundle's range holds the position or a state matches no branch.
        return SERVICE_BUNDLE_HEADER_VIEW_TYPE
    }

    /**
     * Returns the category shown at a content row by the same walk and header offset as
     * getViewType; bindViewHolder calls it only for category row types.
     */
    fun getAssetCategory(position: Int): AssetCategoryDetail? {
        var calculatePosition = getStartPosition()
        for (i in 0 until serviceBundleCollection!!.serviceBundles!!.size) {
            val serviceBundle = serviceBundleCollection!!.serviceBundles!![i]
            val rangeOfIndexValues = if (serviceBundle.serviceTemplateCollection?.instanceState is STATE.DATA_PRESENT) {
                calculatePosition..(calculatePosition + (serviceBundle.serviceFunctions?.size ?: 0))
            } else {
                calculatePosition..(calculatePosition + 1)
            }
            calculatePosition = rangeOfIndexValues.last + 1
            if (rangeOfIndexValues.contains(position)) {
                val index = position - 1 - rangeOfIndexValues.first
                serviceBundle.serviceFunctions?.get(index)?.let { return it }
            }
        }
       return null
    }
    /**
     * getViewType is evaluated up to twice per click; only category rows react, and the bundle
     * owning the row, not the category, is sent to the listener after a keyboard-tap haptic.
     */
    override fun onItemClicked(position: Int, view: View) {
        when(getViewType(position) == ASSET_CATEGORY_VIEW_TYPE || getViewType(position) == ASSET_CATEGORY_INVENTORY_VIEW_TYPE) {
            true -> getServiceBundle(position)?.run {
                //Perform vibration

                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                serviceBundleSelectListener.onServiceBundleSelected(this)
            }
            else -> {
            }
        }
    }

    override fun supportsViewHolderType(viewType: Int): Boolean {
        return when (viewType) {
            NO_DATA_VIEW_TYPE, LOADING_VIEW_TYPE,
            ASSET_CATEGORY_VIEW_TYPE,
            SERVICE_BUNDLE_HEADER_VIEW_TYPE,
            LOADING_ERROR_VIEW_TYPE,
            ASSET_CATEGORY_INVENTORY_VIEW_TYPE
                -> true
            else -> false
        }

    }

     /**
      * Inflates each layout without attaching it to the parent, as RecyclerView requires; loading,
      * error and no-data rows reuse common layouts while headers and category rows use this
      * module's layouts.
      */
     override fun getViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            LOADING_VIEW_TYPE -> {
                LoadingViewHolder(
                    LayoutInflater.from(viewGroup.context)
                        .inflate(CommonR.layout.loading_item_view, viewGroup, false)
                )
            }
            SERVICE_BUNDLE_HEADER_VIEW_TYPE -> {
                ServiceBundleHeader(
                    LayoutInflater.from(viewGroup.context)
                        .inflate(R.layout.row_item_service_bundle_header, viewGroup, false)
                )
            }
            ASSET_CATEGORY_VIEW_TYPE -> {
                AssetCategoryViewHolder(
                    LayoutInflater.from(viewGroup.context)
                        .inflate(R.layout.row_item_asset_category, viewGroup, false)
                )
            }
            LOADING_ERROR_VIEW_TYPE -> {
                ErrorViewHolder(
                    LayoutInflater.from(viewGroup.context).inflate(CommonR.layout.row_item_error, viewGroup, false)
                )
            }
            ASSET_CATEGORY_INVENTORY_VIEW_TYPE -> {
                AssetCategoryInventoryViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.row_item_asset_category_inventory, viewGroup, false))
            }
            NO_DATA_VIEW_TYPE -> {
                NoDataViewHolder(LayoutInflater.from(viewGroup.context).inflate(CommonR.layout.row_item_no_data_common, viewGroup, false))
            }
            else -> {
                // Reached only for a type this provider never produces, since
                // supportsViewHolderType filters the rest.
                throw Exception("Can not handle view type")
            }

        }

    }

    /**
     * Every range computation reads this, so moving the section shifts all its rows without
     * reloading data.
     */
    override fun setStartPosition(position: Int) {
        startPosition = position
    }

    /**
     * Also called by the whole-collection retry button; each emission replaces the collection and
     * refreshes the whole adapter, because the row count can change completely.
     */
    override fun loadData() {
        // The RecyclerView's context must be a LifecycleOwner, or the cast throws.
        serviceBundleViewModel.getServiceBundle().observe(
            ((recyclerView.context) as LifecycleOwner),
            {
                serviceBundleCollection = it
                recyclerView.adapter?.notifyDataSetChanged()
                // Template requests start only after the full refresh, for the bundles in this
                // emission.
                serviceBundleCollection?.serviceBundles?.let { serviceBundles ->
                    loadTemplates(serviceBundles)
                }
            }
        )
    }

    /**
     * Requests templates only for bundles not yet in DATA_PRESENT, then observes the results, each
     * emission being one updated bundle, and issues targeted notifications instead of a full
     * refresh.
     */
    private fun loadTemplates(serviceBundles: List<ServiceBundle>) {
        val toPullTemplates = mutableListOf<ServiceBundle>()
        serviceBundles.forEach {
            if (it.serviceTemplateCollection?.instanceState !is STATE.DATA_PRESENT) {
                toPullTemplates.add(it)
            }
        }
         serviceBundleViewModel.loadServiceBundleTemplatesSync(toPullTemplates).observe(
             ((recyclerView.context) as LifecycleOwner),
                {
                    // The bundle is located in the current list by equality; -1, when it is
                    // absent, skips the loop and leaves the offset at 0.
                    val prevListIndex = serviceBundleCollection?.serviceBundles?.indexOf(it) ?: -1
                    var notifyRefindex = 0

                    // Sums the rows of all earlier bundles, matching getItemCount: 1 + category
                    // count when loaded, otherwise 2 (header and placeholder). With A loaded with
                    // 3 categories before B, B's offset is 4.
                    for (i in 0 until  prevListIndex) {
                        val serviceBundle = serviceBundleCollection?.serviceBundles!![i]
                        if (serviceBundle.serviceTemplateCollection == null) {
                            notifyRefindex += 2
                            continue
                        }
                        if (serviceBundle.serviceTemplateCollection?.instanceState is STATE.DATA_PRESENT) {
                            notifyRefindex += 1
                            notifyRefindex += (serviceBundle?.serviceFunctions?.size?: 0)
                            continue
                        }
                        notifyRefindex += 2
                    }


                    // startPosition + 1 + offset is the row just under this bundle's header, which
                    // held the placeholder.
                    if (it?.serviceTemplateCollection?.instanceState is STATE.DATA_PRESENT && (it?.serviceFunctions?.size ?: 0) == 0) {
                        // A loaded bundle without categories loses its placeholder row, leaving
                        // only its header, as getItemCount counts.
                        recyclerView?.adapter?.notifyItemRemoved(getStartPosition() + 1 + notifyRefindex)
                    } else if (it?.serviceTemplateCollection?.instanceState is STATE.DATA_PRESENT) {
                        // The placeholder row becomes the first category, and the remaining n - 1
                        // rows are reported inserted; for B with 3 categories at startPosition 5
                        // and offset 4, row 10 changes and 2 rows are inserted.
                        recyclerView?.adapter?.notifyItemChanged(getStartPosition() + 1 + notifyRefindex)
                        recyclerView?.adapter?.notifyItemRangeInserted(getStartPosition() + 1 + notifyRefindex, (it?.serviceFunctions?.size ?: 1) - 1)
                    } else {
                        // Still loading, failed or empty: the placeholder stays one row and is
                        // redrawn in its new state.
                        recyclerView?.adapter?.notifyItemChanged(getStartPosition() + 1 + notifyRefindex)
                    }
                }
            )
    }

    /**
     * Each branch recomputes the owning bundle from the position rather than keeping it in the
     * holder, so rebinding after a shift picks up current data.
     */
    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when(getViewType(position)) {
            ASSET_CATEGORY_VIEW_TYPE -> {
                getAssetCategory(position)?.let { (viewHolder as AssetCategoryViewHolder).bindData(it) }
            }
            ASSET_CATEGORY_INVENTORY_VIEW_TYPE -> {
                getAssetCategory(position)?.let { (viewHolder as AssetCategoryInventoryViewHolder).bindData(it) }
            }
            LOADING_ERROR_VIEW_TYPE -> {
                // When the collection itself is not in ERROR, the error row is a bundle's
                // placeholder, so the bundle is found by the same range walk and its template
                // error is shown.
                if (serviceBundleCollection?.instanceState !is STATE.ERROR) {
                    var calculatePosition = getStartPosition()
                    for (i in 0 until serviceBundleCollection!!.serviceBundles!!.size) {
                        val serviceBundle = serviceBundleCollection!!.serviceBundles!![i]
                        val rangeOfIndexValues = if (serviceBundle.serviceTemplateCollection?.instanceState is STATE.DATA_PRESENT) {
                            calculatePosition..(calculatePosition + (serviceBundle.serviceFunctions?.size ?: 0))
                        } else {
                            calculatePosition..(calculatePosition + 1)
                        }
                        calculatePosition = rangeOfIndexValues.last + 1
                        if (rangeOfIndexValues.contains(position)) {
                            (viewHolder as ErrorViewHolder).itemView.findViewById<TextView>(CommonR.id.titleTextView).text =
                                (serviceBundle.serviceTemplateCollection?.instanceState as STATE.ERROR)
                                    .errorDetails?.localizedMessage ?: "Something went wrong, Please try again"
                            // Retry refetches templates for this bundle alone; its result updates
                            // the placeholder through a new observer set up in loadTemplates.
                            viewHolder.itemView.findViewById<Button>(CommonR.id.retryButton)
                                .setOnClickListener{
                                    loadTemplates(listOf(serviceBundle))
                                }
                            break
                        }
                    }
                } else {
                    // The whole collection failed to load, so retry loads everything again
                    (viewHolder as ErrorViewHolder).itemView.findViewById<TextView>(CommonR.id.titleTextView).text =
                        (serviceBundleCollection?.instanceState as STATE.ERROR)
                            .errorDetails?.localizedMessage.takeIf { !it.isNullOrEmpty() } ?: "Something went wrong, Please try again"
                    // Retrying reloads the whole collection through loadData; the text above falls
                    // back on a null or empty message, whereas the bundle branch falls back only
                    // on null.
                    viewHolder.itemView.findViewById<Button>(CommonR.id.retryButton)
                        .setOnClickListener {
                            loadData()
                        }
                }

            }
            // The header row is the first of its bundle's range, so the first matching range gives
            // the bundle whose name is shown.
            SERVICE_BUNDLE_HEADER_VIEW_TYPE -> {
                var calculatePosition = getStartPosition()
                for (i in 0 until serviceBundleCollection!!.serviceBundles!!.size) {
                    val serviceBundle = serviceBundleCollection!!.serviceBundles!![i]
                    val rangeOfIndexValues = if (serviceBundle.serviceTemplateCollection?.instanceState is STATE.DATA_PRESENT) {
                        calculatePosition..(calculatePosition + (serviceBundle.serviceFunctions?.size ?: 0))
                    } else {
                        calculatePosition..(calculatePosition + 1)
                    }
                    calculatePosition = rangeOfIndexValues.last + 1
                    if (rangeOfIndexValues.contains(position)) {
                        viewHolder.itemView.findViewById<CustomHeader1TextView>(R.id.tv_service_name)
                            .text = serviceBundleCollection?.serviceBundles?.get(i)?.bundleName
                        break
                    }
                }
            }
        }

    }

    /**
     * Half-open range: with startPosition 5 and 6 rows, positions 5 through 10 belong to this
     * section.
     */
    override fun canHandle(position: Int): Boolean {
        return (getStartPosition() until getItemCount() + getStartPosition()).contains(position)
    }
}
