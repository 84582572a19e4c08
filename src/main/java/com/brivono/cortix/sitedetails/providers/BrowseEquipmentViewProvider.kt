/*
 * Fills one section of a shared RecyclerView, beginning at startPosition, with asset categories
 * drawn as donut charts, and lets one category at a time open to list its assets beneath it.
 * loadData observes the category collection and redraws the whole section. onItemClicked opens,
 * closes or switches the open group and calls fetchAsset, whose observer turns one placeholder row
 * into asset rows with precise insert and change notifications. getItemCount, getViewType and
 * bindViewHolder all read assetCategoryCollection and expandedIndex and must agree on one row
 * layout. The filter button opens FilterFragment, and onSave or onRestored apply or clear the open
 * category's filter.
 */
package com.brivono.cortix.sitedetails.providers

import android.annotation.SuppressLint
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.brivono.cortix.commonresources.R as CommonR
import com.brivono.cortix.commonresources.filter.ViewGeneratortTypeEnum
import com.brivono.cortix.commonresources.filter.fragment.FilterFragment
import com.brivono.cortix.commonresources.filter.models.SectionData
import com.brivono.cortix.commonresources.filter.models.SectionDetails
import com.brivono.cortix.commonresources.ui.providers.IViewProvider
import com.brivono.cortix.commonresources.utils.utils.UnitUtils
import com.brivono.cortix.commonresources.views.CustomContentTextView
import com.brivono.cortix.commonresources.views.CustomHeader2TextView
import com.brivono.cortix.commonresources.views.CustomPieChartView
import com.brivono.cortix.sitedetails.R
import com.brivono.cortix.sitedetails.SiteDetailsProvider
import com.brivono.cortix.sitedetails.viewmodel.BrowseEquipmentViewModel
import java.lang.ref.WeakReference
import java.text.DecimalFormat
import lecho.lib.hellocharts.model.PieChartData
import lecho.lib.hellocharts.model.SliceValue
import lecho.lib.hellocharts.view.PieChartView
import models.Asset
import models.AssetCategoryCollection
import models.AssetCategoryDetail
import models.AssetCollection
import models.Color
import models.STATE
import models.Site
import models.Value
import util.UnitHandler

/**
 * recyclerView's context is cast to LifecycleOwner, FragmentActivity and AppCompatActivity further
 * down, so it has to be an activity that is all three. assetSelectedListener is cast to Fragment
 * in init, so it has to be a non-null Fragment.
 */
class BrowseEquipmentViewProvider(
    val recyclerView: RecyclerView,
    private var startPosition: Int,
    siteDetails: Site,
    private val fabFilter: FloatingActionButton,
    private val assetSelectedListener: OnAssetSelectedListener?
) : IViewProvider,
    FilterFragment.IFilterListener {
    /**
     * startPosition is the adapter row of this section's first cell. Every mapping below subtracts
     * it to turn an adapter row into an index in assetCategories, so changing it shifts all of
     * them.
     */
    override fun getStartPosition(): Int = startPosition
    override fun setStartPosition(startPosition: Int) { this.startPosition = startPosition }


    private val viewModel: BrowseEquipmentViewModel
    /**
     * -1 when no category is open. Otherwise it holds the adapter row of the open header, not its
     * index in assetCategories; that index is expandedIndex - startPosition. Example:
     * startPosition 2 with the second category open gives expandedIndex 3.
     */
    private var expandedIndex = -1
    /**
     * True while the open group's single placeholder row is meant to show the loading cell.
     * fetchAsset uses it to decide whether arriving data reuses that row or is inserted fresh.
     */
    private var isAssetLoading = false
    /**
     * Null until loadData's first emission; while null, the section is a single loading row.
     */
    var assetCategoryCollection: AssetCategoryCollection? = null
    /**
     * Header view of the open category, held weakly so a recycled or detached view is not kept
     * alive. onItemClicked uses it to restyle the old header when another one opens.
     */
    private var expandedView: WeakReference<View>? = null
    /**
     * Receives how many rows the open group now spans: 0 when it closes, 1 for the placeholder,
     * and the asset count once loaded.
     */
    var expandListener: ((Int) -> Unit)? = null

    /**
     * loadData invokes this with the whole collection once for each category whose inventory is
     * non-null. So three such categories mean three calls per emission.
     */
    var loadInventoryCallback: ((AssetCategoryCollection) -> Unit)? = null

    /**
     * The host implements this. It receives a tapped asset together with its category name, or an
     * empty string when that name is null.
     */
    interface OnAssetSelectedListener {
        fun onAssetSelected(asset: Asset, assetCategory: String)
    }

    init {
        // The view model is scoped to the listener fragment; the cast throws if the listener is
        // null or not a Fragment.
        viewModel =
            ViewModelProvider(assetSelectedListener as Fragment).get(BrowseEquipmentViewModel::class.java)
        fabFilter.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Builds the filter sections for the open category. Only fetchAsset makes the
                    // button visible, and every collapse or switch hides it, so expandedIndex is
                    // normally set when this runs; with -1 the get call throws before the !!.
                    val sectionDataList = viewModel.prepareDataForFilter(
                        assetCategoryCollection?.assetCategories?.get(
                            expandedIndex - startPosition
                        )!!, behaviourList, recyclerView.context
                    )
                    // The dialog reports back through onSave and onRestored on this provider.
                    displayFilterScreen(sectionDataList)
                }
            }
        )
    }

    /** viewHolders */
    class AssetCategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Header row. It shows a donut of the category's state counts, the name, and two totals
         * labelled from the template. When the filter is applied, it also shows the master
         * indicator name and one dot per filtered state.
         */
        private val chartSurface: PieChartView = itemView.findViewById(R.id.donut_chart)
        private val assetCategoryTitleTextView: TextView = itemView.findViewById(R.id.tv_equip_name)
        private val position3TitleTextView: TextView = itemView.findViewById(R.id.tv_instances_count)
        private val position4TitleTextView: TextView = itemView.findViewById(R.id.tv_position4)
        private val masterIndicatorTextview = itemView.findViewById<CustomContentTextView>(R.id.tv_indicator)
        /**
         * Five state dots. Only those whose state appears in appliedFilterStates become visible.
         */
        private val indicatorGood = itemView.findViewById<View>(R.id.view_good)
        private val indicatorAvg = itemView.findViewById<View>(R.id.view_avg)
        private val indicatorBAvg = itemView.findViewById<View>(R.id.view_bavg)
        private val indicatorNull = itemView.findViewById<View>(R.id.view_null)
        private val indicatorNullN = itemView.findViewById<View>(R.id.view_nulln)


        fun setAssetCategoryIndex(index: Int) {
        }

        @SuppressLint("StringFormatMatches")
        fun bindData(assetCategoryDetail: AssetCategoryDetail, isFilteredList: Boolean = false) {

            assetCategoryTitleTextView.text = assetCategoryDetail.assetCategoryName

            // Labels come from template items 3 and 4; the numbers are the category's total and
            // improvement-opportunity counts.
            position3TitleTextView.text =
                assetCategoryDetail.template?.getTemplateItem(3)?.parameterPreTxt + " : " + "${assetCategoryDetail.total}"

            position4TitleTextView.text =
                assetCategoryDetail.template?.getTemplateItem(4)?.parameterPreTxt + " : " + "${assetCategoryDetail.totalImprovementOpputunities}"

            // bindViewHolder passes isFilteredList true only for the open header, so a closed
            // header never shows its indicator even if a filter is still stored on it. Both
            // branches set all six views' visibility because recycled holders keep whatever the
            // previous bind left.
            if (assetCategoryDetail.appliedMiFilter != null && isFilteredList) {
                masterIndicatorTextview.visibility = View.VISIBLE
                masterIndicatorTextview.text = assetCategoryDetail.appliedMiFilter?.dispName
                indicatorAvg.visibility = View.GONE
                indicatorGood.visibility = View.GONE
                indicatorBAvg.visibility = View.GONE
                indicatorNull.visibility = View.GONE
                indicatorNullN.visibility = View.GONE
                // Each applied state is compared with the same localized strings that
                // behaviourList offers in the filter. Several states light several dots, and a
                // state with no match lights none.
                assetCategoryDetail.appliedFilterStates?.forEach {
                    if (it == assetCategoryTitleTextView.context.getString(CommonR.string.state_good)) {
                        indicatorGood.visibility = View.VISIBLE
                    } else if (it == assetCategoryTitleTextView.context.getString(CommonR.string.state_avg)) {
                        indicatorAvg.visibility = View.VISIBLE
                    } else if (it == assetCategoryTitleTextView.context.getString(CommonR.string.state_bavg)) {
                        indicatorBAvg.visibility = View.VISIBLE
                    } else if (it == assetCategoryTitleTextView.context.getString(CommonR.string.state_null)) {
                        indicatorNull.visibility = View.VISIBLE
                    } else if (it == assetCategoryTitleTextView.context.getString(CommonR.string.state_nulln)) {
                        indicatorNullN.visibility = View.VISIBLE
                    }
                }
            } else {
                masterIndicatorTextview.visibility = View.GONE
                indicatorAvg.visibility = View.GONE
                indicatorGood.visibility = View.GONE
                indicatorBAvg.visibility = View.GONE
                indicatorNull.visibility = View.GONE
                indicatorNullN.visibility = View.GONE
            }

            // Counts are scaled by 100 before charting. A pie draws shares of the total, so the
            // scaling leaves the proportions unchanged. Example: good 3, average 1, below average
            // 0 and others 1 give 300, 100, 0 and 100, drawn as 60, 20, 0 and 20 percent.
            val sliceCount1 = assetCategoryDetail.totalGood ?: 0
            val sliceValue1 = SliceValue((100 * sliceCount1).toFloat(), android.graphics.Color.parseColor(Color.CortixGreen.rgb))

            val sliceCount2 = assetCategoryDetail.totalBelowAverage ?: 0
            val sliceValue2 = SliceValue((100 * sliceCount2).toFloat(), android.graphics.Color.parseColor(Color.CortixOrange.rgb))

            val sliceCount3 = assetCategoryDetail.totalAverage ?: 0
            val sliceValue3 = SliceValue((100 * sliceCount3).toFloat(), android.graphics.Color.parseColor(Color.CortixYellow.rgb))

            val sliceCount4 = assetCategoryDetail.totalOthers ?: 0
            val sliceValue4 = SliceValue((100 * sliceCount4).toFloat(), android.graphics.Color.parseColor(Color.CortixDarkGray.rgb))

            // Slice order: good, average, below average, others
            val piedata = listOf(sliceValue1, sliceValue3, sliceValue2, sliceValue4)

            val pieChartData = PieChartData(piedata)
            pieChartData.setHasCenterCircle(true)
            pieChartData.setCenterCircleScale(0.75f)
            pieChartData.setCenterText1FontSize(12)

            // When all four counts are null or zero, the centre shows the no-data text instead of
            // template item 2's label.
            if (sliceValue1.value + sliceValue2.value + sliceValue3.value + sliceValue4.value == 0f) {
                pieChartData.setCenterText1(chartSurface.context.getString(R.string.no_data_available))
            } else pieChartData.setCenterText1(assetCategoryDetail.template?.getTemplateItem(2)?.parameterPreTxt)

            chartSurface.setPieChartData(pieChartData)
            // Non-interactive, so touches on the ring do not select or animate slices.
            chartSurface.setInteractive(false)
        }
    }

    class AssetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Asset row. It shows the name, two converted values labelled from template items 3 and 4,
         * a status dot while filtered, and a one-slice donut coloured by the asset's state with
         * its load in the centre.
         */
        private val chartSurface: PieChartView = itemView.findViewById<CustomPieChartView>(R.id.pieChartAsset)
        private val assetTitleTextView: TextView = itemView.findViewById<CustomHeader2TextView>(R.id.tv_asset_equip_name)
        private val position3TitleTextView: TextView = itemView.findViewById<CustomContentTextView>(R.id.tv_asset_position3)
        private val position4TitleTextView: TextView = itemView.findViewById<CustomContentTextView>(R.id.tv_asset_position4)
        private val miStatusView: View = itemView.findViewById(R.id.viewMiStatus)
        /**
         * Prints at most two decimals with no forced zeros: 12.5 prints as 12.5, 3.14159 as 3.14
         * and 7.0 as 7.
         */
        private var formatter = DecimalFormat("###.##")

        @SuppressLint("StringFormatMatches")
        fun bindData(asset: Asset, isFilteredList: Boolean) {
            assetTitleTextView.text = asset.assetName

            if (asset.template?.getTemplateItem(3) != null) {

                // Uptime is converted into the unit chosen in
                // SiteDetailsProvider.browseEquipmentInfoDetails. A missing uptime counts as 0,
                // and a missing unit falls back to template item 3's trailing text. In the result,
                // first is formatted as the number and second is appended as the unit.
                val value3 = UnitHandler.processCortixValue(
                    Value(
                        asset.uptime?.value?:0.0,
                        asset.uptime?.unitOfMeasurement
                            ?: asset.template?.getTemplateItem(3)?.parameterPostTxt?:""
                    ), SiteDetailsProvider.browseEquipmentInfoDetails.selectedUnit)

                val name3 = StringBuilder()

                name3.append(asset.template?.getTemplateItem(3)?.parameterPreTxt)
                    .append(" ")
                    .append(formatter.format(value3.first))
                    .append(" ")

                // For day units, the localized word for days replaces both the converted unit and
                // the trailing text. The check looks at the raw unit, not the converted one.
                if (UnitUtils.checkIfUnitIsDays(asset.uptime?.unitOfMeasurement?:"")) {
                    name3.append(UnitUtils.getLocalizedStringForDays(position3TitleTextView.context))
                } else {
                    name3.append(value3.second)
                    name3.append(asset.template?.getTemplateItem(3)?.parameterPostTxt?:"")
                }

                position3TitleTextView.text = name3.toString()

            } else {
                // A single space rather than leaving the old text, so a recycled row never shows
                // another asset's value.
                position3TitleTextView.text = " "
            }

            if (asset.template?.getTemplateItem(4) != null) {

                // Same steps as position 3, using runningSince and template item 4.
                val value4 = UnitHandler.processCortixValue(
                    Value(
                        asset.runningSince?.value?:0.0,
                        asset.runningSince?.unitOfMeasurement?:asset.template?.getTemplateItem(4)?.parameterPostTxt?:""), SiteDetailsProvider.browseEquipmentInfoDetails.selectedUnit)

                val name4 = StringBuilder()

                name4.append(asset.template?.getTemplateItem(4)?.parameterPreTxt)
                    .append(" ")
                    .append(formatter.format(value4.first))
                    .append(" ")

                if (UnitUtils.checkIfUnitIsDays(asset.runningSince?.unitOfMeasurement?:"")) {
                    name4.append(UnitUtils.getLocalizedStringForDays(position4TitleTextView.context))
                } else {
                    name4.append(value4.second)
                    name4.append(asset.template?.getTemplateItem(4)?.parameterPostTxt?:"")
                }
                position4TitleTextView.text = name4.toString()

            } else {
                position4TitleTextView.text = " "
            }

            // The status dot shows only while the open category has a master indicator applied.
            // Its tint follows appliedFilterState: both null states are dark gray and any
            // unmatched value is light gray.
            if (isFilteredList) {
                miStatusView.visibility = View.VISIBLE
                when (asset.appliedFilterState) {
                    assetTitleTextView.context.getString(CommonR.string.state_good) -> miStatusView.background.setTint(android.graphics.Color.parseColor(Color.CortixGreen.rgb))
                    assetTitleTextView.context.getString(CommonR.string.state_bavg) -> miStatusView.background.setTint(android.graphics.Color.parseColor(Color.CortixOrange.rgb))
                    assetTitleTextView.context.getString(CommonR.string.state_avg) -> miStatusView.background.setTint(android.graphics.Color.parseColor(Color.CortixYellow.rgb))
                    assetTitleTextView.context.getString(CommonR.string.state_null),
                    assetTitleTextView.context.getString(CommonR.string.state_nulln)
                    -> miStatusView.background.setTint(android.graphics.Color.parseColor(Color.CortixDarkGray.rgb))
                    else -> miStatusView.background.setTint(android.graphics.Color.parseColor(Color.CortixLightGray.rgb))
                }

            } else {
                miStatusView.visibility = View.GONE
            }

            val value = UnitHandler.processCortixValue(asset.load
                ?: Value(Double.NaN, ""), SiteDetailsProvider.browseEquipmentInfoDetails.selectedUnit)
            var valueDesc = "" + formatter.format(value.first) + " "
            valueDesc += value.second + " "
            valueDesc += asset.template?.getTemplateItem(2)?.parameterPreTxt

            // The ring colour follows tss. Here the two null states are matched by fixed text, not
            // by the localized strings the status dot uses.
            val pieSliceColor: Color = when (asset.tss) {
                assetTitleTextView.context.getString(CommonR.string.state_bavg) -> Color.CortixOrange
                assetTitleTextView.context.getString(CommonR.string.state_good) -> Color.CortixGreen
                assetTitleTextView.context.getString(CommonR.string.state_avg) -> Color.CortixYellow
                "Null" -> Color.CortixDarkGray
                "NullN" -> Color.CortixDarkGray
                else -> Color.CortixLightGray
            }

            // A single slice of 100 fills the whole ring, so the donut is one coloured band around
            // the load text.
            val piedata = listOf(SliceValue(100f, android.graphics.Color.parseColor(pieSliceColor.rgb)))
            val pieChartData = PieChartData(piedata)
            pieChartData.setHasCenterCircle(true)
            pieChartData.setCenterCircleScale(0.8f)
            pieChartData.setCenterText1FontSize(12)
            pieChartData.setCenterText2FontSize(12)

            // A missing load counts as 0. It is converted like the other values and shown as the
            // number plus either the unit or the localized days word.
            val load = UnitHandler.processCortixValue(
                Value(
                    asset.load?.value?:0.0, asset.load?.unitOfMeasurement?:""
                ), SiteDetailsProvider.browseEquipmentInfoDetails.selectedUnit)

            val loadValue = StringBuilder()
                .append(formatter.format(load.first))
                .append(" ")
                .append(if (UnitUtils.checkIfUnitIsDays(asset.load?.unitOfMeasurement?:"")) {
                    UnitUtils.getLocalizedStringForDays(chartSurface.context)
                } else {
                    load.second
                })

            pieChartData.setCenterText1(loadValue.toString())
            // The second centre line is template item 2's label, placed under the load value.
            pieChartData.setCenterText2(asset.template?.getTemplateItem(2)?.parameterPreTxt)

            chartSurface.setPieChartData(pieChartData)
            chartSurface.setInteractive(false)
        }
    }

    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Shared by both loading row types. The logo is loaded once when the holder is created;
         * binding does nothing to it.
         */
        private val loadingImage: ImageView = itemView.findViewById(R.id.progress_circular)

        init {
            Glide.with(itemView.context).load(R.drawable.cortix_logo).into(loadingImage)
        }
    }

    class ErrorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Public so that bindViewHolder can attach the right retry action on each bind: reloading
         * the whole collection or refetching one category.
         */
        val retryButton = itemView.findViewById<Button>(CommonR.id.retryButton)
        private val titleTextView: TextView = itemView.findViewById(CommonR.id.titleTextView)
        fun bindData(error: Error) {
            titleTextView.text = error.localizedMessage
        }
    }

    /**
     * Used by both no-data layouts, which need no binding.
     */
    class NoDataViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Counts this section's rows. Until the collection has data it is 1 (the loading, error or
     * no-data cell). After that it is one header per category plus the open group's rows. Example:
     * 5 categories with one open holding 4 assets gives 9; while that group is loading, failed or
     * empty of data it gives 6.
     */
    override fun getItemCount(): Int {
            if (assetCategoryCollection == null) {
                // Loading view
                return 1
            } else {
                if (assetCategoryCollection?.instanceState is STATE.DATA_PRESENT) {
                    var count = assetCategoryCollection?.assetCategories?.size ?: 1

                    if (expandedIndex != -1) {
                        // Asset category is expanded
                        val assetCategory =
                            assetCategoryCollection?.assetCategories?.get(expandedIndex - startPosition)
                        // A filteredAssetCollection that onSave set to null takes the else branch,
                        // so the group keeps exactly one row while it reloads. A DATA_PRESENT list
                        // of size 0 adds no row.
                        if (assetCategory?.filteredAssetCollection?.instanceState is STATE.DATA_PRESENT) {
                            count += assetCategory.filteredAssetCollection?.assets?.size
                                ?: 1
                        } else {
                            count += 1 // Error /No Data/Loading should show only one cell
                        }
                    }
                    return count
                }
                return 1
            }
        }

    override fun canHandle(position: Int): Boolean {
        // Example: startPosition 2 and 9 rows claim rows 2 through 10.
        val counRange = startPosition until (startPosition + getItemCount())
        return counRange.contains(position)
    }

    override fun supportsViewHolderType(viewType: Int): Boolean {
        // Accepts exactly the eight types that getViewHolder creates.
        return viewType == VIEW_TYPE_ASSET_CATEGORY || viewType == VIEW_TYPE_ASSET ||
                viewType == VIEW_TYPE_LOADING ||
                viewType == VIEW_TYPE_ERROR || viewType == VIEW_TYPE_NO_DATA ||
                viewType == VIEW_TYPE_ASSET_NO_DATA || viewType == VIEW_TYPE_ASSET_LOADING || viewType == VIEW_TYPE_ASSET_ERROR
    }

    /**
     * The two loading, two no-data and two error types share a holder class each and differ only
     * in layout. The asset_ variants are the single row under an open header.
     */
    override fun getViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_LOADING -> {
                val view = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.asset_category_loading_item_view, viewGroup, false)
                LoadingViewHolder(view)
            }
            VIEW_TYPE_ASSET_LOADING -> {
                val view = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.asset_loading_item_view, viewGroup, false)
                LoadingViewHolder(view)
            }
            VIEW_TYPE_NO_DATA -> {
                val view =
                    LayoutInflater.from(viewGroup.context)
                        .inflate(R.layout.row_item_no_data, viewGroup, false)
                NoDataViewHolder(view)
            }
            VIEW_TYPE_ASSET_NO_DATA -> {
                val view =
                    LayoutInflater.from(viewGroup.context)
                        .inflate(R.layout.row_item_asset_no_data, viewGroup, false)
                NoDataViewHolder(view)
            }
            VIEW_TYPE_ASSET_CATEGORY -> {
                val view = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.layout_browse_equipment_item, viewGroup, false)
                AssetCategoryViewHolder(view)
            }
            VIEW_TYPE_ASSET -> {
                val view = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.layout_browse_equipment_child_item, viewGroup, false)
                AssetViewHolder(view)
            }
            VIEW_TYPE_ERROR -> {
                val view =
                    LayoutInflater.from(viewGroup.context)
                        .inflate(R.layout.row_item_error, viewGroup, false)
                ErrorViewHolder(view)
            }
            VIEW_TYPE_ASSET_ERROR -> {
                val view =
                    LayoutInflater.from(viewGroup.context)
                        .inflate(R.layout.asset_row_item_error, viewGroup, false)
                ErrorViewHolder(view)
            }
            else -> {
                // An unknown type becomes null and the !! throws; supportsViewHolderType rejects
                // every type not handled here.
                null
            }
        }!!
    }

    /**
     * Must match the layout of getItemCount and bindViewHolder. Example: startPosition 2,
     * expandedIndex 3 and 4 loaded assets make rows 4 to 7 asset rows and all others headers.
     * While that group is still loading, only row 4 is special.
     */
    override fun getViewType(row: Int): Int {
        if (expandedIndex != -1) {
            // Asset category is expanded
            val assetCategory =
                assetCategoryCollection?.assetCategories?.get(expandedIndex - startPosition)
            val assetState = assetCategory?.filteredAssetCollection?.instanceState

            val assetItemsCount = if (assetState is STATE.DATA_PRESENT) {
                assetCategory?.filteredAssetCollection?.assets?.size ?: 0
            } else {
                1// Error /No Data/Loading should show only one cell
            }
            // These are the rows directly under the open header. For a DATA_PRESENT list of size 0
            // the range is empty, and every row counts as a header.
            val counRange = IntRange(expandedIndex + 1, expandedIndex + assetItemsCount)

            // A null asset collection, as after onSave clears it, is treated as loading.
            if (counRange.contains(row)) {
                // Load asset items
                return when (assetCategory?.filteredAssetCollection?.instanceState
                    ?: STATE.LOADING()) {
                    is STATE.DATA_PRESENT -> VIEW_TYPE_ASSET
                    is STATE.LOADING -> VIEW_TYPE_ASSET_LOADING
                    is STATE.NO_DATA -> VIEW_TYPE_ASSET_NO_DATA
                    else -> VIEW_TYPE_ASSET_ERROR
                }
            } else {
                // Load asset category row
                return VIEW_TYPE_ASSET_CATEGORY
            }
        } else {
            // No expanded category
            return when {
                // With no open group, the collection state alone decides. Rows become headers only
                // once the collection has data.
                assetCategoryCollection == null || assetCategoryCollection?.instanceState is STATE.LOADING -> {
                    // Show asset category loading
                    VIEW_TYPE_LOADING
                }
                assetCategoryCollection?.instanceState is STATE.ERROR -> {
                    // Show error screen
                    VIEW_TYPE_ERROR
                }
                assetCategoryCollection?.instanceState is STATE.NO_DATA -> {
                    // Show No Data screen
                    VIEW_TYPE_NO_DATA
                }
                // Show Asset category list
                else -> VIEW_TYPE_ASSET_CATEGORY
            }
        }
    }

    /**
     * Observes the category collection with the recycler's context as lifecycle owner. Each
     * emission replaces assetCategoryCollection and redraws the whole section, while expandedIndex
     * is kept as it is. A null emission is stored first and then throws at the !!.
     */
    override fun loadData() {
        viewModel.getAssetCollection().observe(
            recyclerView.context as LifecycleOwner,
            object : Observer<AssetCategoryCollection> {
                override fun onChanged(assetCateroryCollection: AssetCategoryCollection?) {
                    this@BrowseEquipmentViewProvider.assetCategoryCollection =
                        assetCateroryCollection
                    // Callbacks run before the adapter is notified, so they already see the new
                    // collection while the rows still show the old one.
                    assetCateroryCollection!!.assetCategories.forEach { assetCategory ->
                        if (assetCategory.inventory != null) {

                            loadInventoryCallback?.invoke(assetCateroryCollection)

                        }
                    }

                    // A full redraw, since the number of categories and the collection state may
                    // both change.
                    recyclerView.adapter?.notifyDataSetChanged()
                }
            })
    }

    /**
     * Maps an adapter row back to a category or asset using the same layout as getViewType. It
     * also resets header backgrounds and expand icons on every bind, because a recycled header may
     * still carry the open style.
     */
    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, row: Int) {
        var assetCategory: AssetCategoryDetail? = null
        if (expandedIndex != -1) {
            // Asset category is expanded
            assetCategory =
                assetCategoryCollection?.assetCategories?.get(expandedIndex - startPosition)

            val assetState = assetCategory?.filteredAssetCollection?.instanceState

            val assetItemsCount = if (assetState is STATE.DATA_PRESENT) {
                assetCategory?.filteredAssetCollection?.assets?.size ?: 0
            } else {
                1// Error /No Data/Loading should show only one cell
            }
            val counRange = IntRange(expandedIndex + 1, expandedIndex + assetItemsCount)

            if (counRange.contains(row)) {
                // Load asset items
                when (assetCategory?.filteredAssetCollection?.instanceState) {
                    is STATE.DATA_PRESENT -> {
                        // The last row of the open group gets bg_open_top; the rows above it get
                        // bg_open_top_bottom.
                        val assetRowViewHler = viewHolder as AssetViewHolder
                        if (counRange.last == row) {
                            assetRowViewHler.itemView.findViewById<LinearLayout>(R.id.assetContentContainer).setBackgroundResource(R.drawable.bg_open_top)
                        } else {
                            assetRowViewHler.itemView.findViewById<LinearLayout>(R.id.assetContentContainer).setBackgroundResource(R.drawable.bg_open_top_bottom)
                        }
                        // The asset index is the offset below the header: with expandedIndex 3,
                        // row 5 is asset 1. The row shows the filter dot only when a master
                        // indicator is applied.
                        val asset =
                            assetCategory?.filteredAssetCollection?.assets?.get(row - expandedIndex - 1)
                        assetRowViewHler.bindData(
                            asset!!,
                            (assetCategory?.appliedMiFilter != null)
                        )
                    }
                    is STATE.ERROR -> {
                        val errorState = viewHolder as ErrorViewHolder
                        // A null errorDetails is shown as an Error with the text Unknown error.
                        errorState.bindData(
                            (assetCategory
                                ?.filteredAssetCollection?.instanceState as STATE.ERROR
                                    ).errorDetails ?: Error("Unknown error")
                        )

                        // Retry refetches only this category with isRetry, so no second
                        // placeholder row is inserted. It reads expandedIndex at tap time.
                        val selectedAssetCategory = assetCategory
                        errorState.retryButton.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(p0: View?) {
                                fetchAsset(selectedAssetCategory!!, expandedIndex, true)
                            }
                        })
                    }
                    is STATE.LOADING -> {
                        // Nothing to display
                    }
                    is STATE.NO_DATA -> {
                        // Nothing to display
                    }
                }
            } else if (row <= expandedIndex) {
                // Headers at or above the open one keep their plain index. Only the open header is
                // bound as filtered and styled as open.
                assetCategory =
                    assetCategoryCollection?.assetCategories?.get(row - startPosition)
                val headerViewHolder = viewHolder as AssetCategoryViewHolder
                headerViewHolder.setAssetCategoryIndex(row - startPosition)
                headerViewHolder.bindData(
                    assetCategory!!,
                    (expandedIndex == row)
                )
                if (row == expandedIndex) {
                    headerViewHolder.itemView.findViewById<ConstraintLayout>(R.id.contentContainer)
                        .setBackgroundResource(R.drawable.bg_open_bottom)
                    headerViewHolder.itemView.findViewById<ImageView>(R.id.imageViewExpandView)
                        .setImageResource(R.drawable.ic_expand_less)
                } else {
                    headerViewHolder.itemView.findViewById<ConstraintLayout>(R.id.contentContainer)
                        .setBackgroundResource(R.drawable.bg_border_stroke_small)
                    headerViewHolder.itemView.findViewById<ImageView>(R.id.imageViewExpandView)
                        .setImageResource(R.drawable.ic_expand_more)
                }

            } else {
                // Headers below the open group are shifted by its size, counted as at least 1 when
                // the list is empty or absent. Example: startPosition 2, expandedIndex 3 and 4
                // assets put row 8 at category 8 - 2 - 4 = 2.
                assetCategory =
                    assetCategoryCollection?.assetCategories?.get(expandedIndex - startPosition)

                val assetItemCount = assetCategory?.filteredAssetCollection?.assets?.size ?: 1
                val assetItemCollapseCount =
                    if (assetItemCount == 0) 1 else assetCategory?.filteredAssetCollection?.assets?.size ?: 1

                assetCategory =
                    assetCategoryCollection?.assetCategories?.get(
                        row - startPosition - assetItemCollapseCount
                    )
                val headerViewHolder = viewHolder as AssetCategoryViewHolder
                headerViewHolder.setAssetCategoryIndex(row - startPosition)
                headerViewHolder.itemView.findViewById<ConstraintLayout>(R.id.contentContainer)
                    .setBackgroundResource(R.drawable.bg_border_stroke_small)
                headerViewHolder.itemView.findViewById<ImageView>(R.id.imageViewExpandView)
                    .setImageResource(R.drawable.ic_expand_more)
                headerViewHolder.bindData(assetCategory!!)
            }
        } else {
            // With nothing open, only a DATA_PRESENT collection has category rows. An error binds
            // the message and retries the whole collection load.
            val assetCollectionState = assetCategoryCollection?.instanceState
            when (assetCollectionState) {
                is STATE.DATA_PRESENT -> {
                    assetCategory = assetCategoryCollection?.assetCategories?.get(row - startPosition)

                    val assetCategoryViewHolder = viewHolder as AssetCategoryViewHolder
                    assetCategoryViewHolder.setAssetCategoryIndex(row - startPosition)
                    assetCategoryViewHolder.itemView.findViewById<ConstraintLayout>(R.id.contentContainer)
                        .setBackgroundResource(R.drawable.bg_border_stroke_small)
                    assetCategoryViewHolder.itemView.findViewById<ImageView>(R.id.imageViewExpandView)
                        .setImageResource(R.drawable.ic_expand_more)
                    assetCategoryViewHolder.bindData(assetCategory!!)
                }
                is STATE.LOADING -> {
                    // Show loading screen
                }
                is STATE.ERROR -> {
                    val errorState = viewHolder as ErrorViewHolder
                    errorState.bindData(
                        (assetCategoryCollection?.instanceState as STATE.ERROR).errorDetails ?: Error("Unknown error")
                    )
                    errorState.retryButton.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(p0: View?) {
                            loadData()
                        }
                    })
                }
                is STATE.NO_DATA -> {
                    // Nothing to display
                }
            }
        }
    }

    /**
     * Handles a tap on any row of the section. The row's position relative to expandedIndex
     * decides whether it opens, closes or switches a group, or selects an asset.
     */
    override fun onItemClicked(row: Int, view: View) {
        view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)

        // A tap on the single loading, error or no-data cell does nothing, because only
        // DATA_PRESENT opens a group.
        if (expandedIndex == -1) {
            // No expaned category

            // Check if asset category collection is avialable or not.
            if (assetCategoryCollection?.instanceState is STATE.DATA_PRESENT) {
                expandedIndex = row
                // Update View background
                view.findViewById<ConstraintLayout>(R.id.contentContainer).setBackgroundResource(
                    R.drawable.bg_open_bottom
                )
                // get asset category from collection by passing assetCategoryIndex
                val assetCategory =
                    assetCategoryCollection?.assetCategories?.get(expandedIndex - startPosition)
                // Without isRetry, fetchAsset inserts the placeholder at row + 1 and starts
                // loading.
                fetchAsset(assetCategory!!, expandedIndex)

                expandedView = WeakReference(view)
                view.findViewById<ImageView>(R.id.imageViewExpandView)
                    .setImageResource(R.drawable.ic_expand_less)

            }
        } else {
            // Given asset category has collapsed
            val assetCategory =
                assetCategoryCollection?.assetCategories?.get(expandedIndex - startPosition)
            // The number of rows the open group occupies, counted as 1 when empty or not loaded.
            // It is used both to remove those rows and to shift the rows after them.
            val assetItemCount = assetCategory?.filteredAssetCollection?.assets?.size ?: 1
            val assetItemCollapseCount =
                if (assetItemCount == 0) 1 else assetCategory?.filteredAssetCollection?.assets?.size ?: 1

            if (row == expandedIndex) {
                // collapse same asset view category.
                view.findViewById<ConstraintLayout>(R.id.contentContainer).setBackgroundResource(
                    R.drawable.bg_border_stroke_small
                )
                // Cleared before the notifications, so getItemCount already matches the removal at
                // the next layout.
                expandedIndex = -1

                recyclerView.adapter?.notifyItemChanged(row)
                recyclerView.adapter?.notifyItemRangeRemoved(row + 1, assetItemCollapseCount)

                // Hides the filter button, since it always works on the open category.
                expandListener?.invoke(0)
                fabFilter.visibility = View.GONE
                view.findViewById<ImageView>(R.id.imageViewExpandView)
                    .setImageResource(R.drawable.ic_expand_more)

            } else if (row < expandedIndex) {
                // Expand selected asset category, collapse previous group.
                recyclerView.adapter?.notifyItemRangeRemoved(
                    expandedIndex + 1,
                    assetItemCollapseCount
                )

                recyclerView.adapter?.notifyItemChanged(expandedIndex)
                // The old group's rows lie below the tapped row, so removing them leaves this row
                // in place and it becomes expandedIndex directly.
                expandedIndex = row
                fabFilter.visibility = View.GONE
                // get asset category from collection by passing assetCategoryIndex
                val assetCategory =
                    assetCategoryCollection?.assetCategories?.get(expandedIndex - startPosition)
                view.findViewById<ConstraintLayout>(R.id.contentContainer).setBackgroundResource(
                    R.drawable.bg_open_bottom
                )
                fetchAsset(assetCategory!!, expandedIndex)

                // Previous asset category selected and then clicked
                if (expandedView?.get() != null && view != expandedView?.get()) {
                    // The old header is restyled through the weak reference only while it still
                    // exists and differs from the tapped view. The notifyItemChanged above also
                    // rebinds it through bindViewHolder.
                    expandedView?.get()
                        ?.findViewById<ConstraintLayout>(R.id.contentContainer)
                        ?.setBackgroundResource(
                            R.drawable.bg_border_stroke_small
                        )
                    expandedView?.get()?.findViewById<ImageView>(R.id.imageViewExpandView)
                        ?.setImageResource(R.drawable.ic_expand_more)
                }
                view.findViewById<ImageView>(R.id.imageViewExpandView)
                    .setImageResource(R.drawable.ic_expand_less)
                expandedView = WeakReference(view)
            } else if ((expandedIndex + assetItemCollapseCount) >= row) {
                // Asset item clicked
                val asset =
                    assetCategory?.filteredAssetCollection?.assets?.getOrNull(row - expandedIndex - 1)
                // Rows from expandedIndex + 1 to expandedIndex + group size belong to the group.
                // getOrNull ignores a tap on a loading, error or no-data cell, which has no asset.
                asset?.let {
                    assetSelected(
                        it,
                        assetCategory?.assetCategoryName ?: ""
                    )
                }
            } else {
                // Collapse the expanded view and expand the new view
                recyclerView.adapter?.notifyItemChanged(expandedIndex)
                recyclerView.adapter?.notifyItemRangeRemoved(
                    expandedIndex + 1,
                    assetItemCollapseCount
                )

                // A header below the group moves up by the group's size once those rows are
                // removed. Example: expandedIndex 3 with 4 assets and a tap on row 9 opens row 5,
                // which is category 5 - startPosition.
                expandedIndex = row - assetItemCollapseCount
                fabFilter.visibility = View.GONE

                // get asset category from collection by passing assetCategoryIndex
                val assetCategory =
                    assetCategoryCollection?.assetCategories?.get(expandedIndex - startPosition)
                view.findViewById<ConstraintLayout>(R.id.contentContainer).setBackgroundResource(
                    R.drawable.bg_open_bottom
                )
                fetchAsset(assetCategory!!, expandedIndex)

                if (expandedView?.get() != null && view != expandedView?.get()) {
                    expandedView?.get()?.findViewById<ConstraintLayout>(R.id.contentContainer)
                        ?.setBackgroundResource(
                            R.drawable.bg_border_stroke_small
                        )
                    expandedView?.get()?.findViewById<ImageView>(R.id.imageViewExpandView)
                        ?.setImageResource(R.drawable.ic_expand_more)
                }
                view.findViewById<ImageView>(R.id.imageViewExpandView)
                    .setImageResource(R.drawable.ic_expand_less)
                expandedView = WeakReference(view)
            }
        }
    }

    /**
     * FilterFragment calls this with the chosen sections. It takes the selected master indicator
     * (the last one if several are selected) and the checked behaviour states, and stores them on
     * the open category. It then shrinks the group to one loading row and refetches.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onSave(selectedDataList: ArrayList<SectionData>) {
        var selectedMasterIndicatorName = ""
        var selectedCheckBoxDetails = arrayListOf<String>()
        selectedDataList.forEach {
            // Sections are recognised by their localized titles, and other titles are ignored. The
            // cast throws if a matched section has no entry for its expected control type.
            if (it.title!!.equals(
                    recyclerView.context.getString(
                        R.string.master_indices
                    )
                )
            ) {
                (it.contentMap?.get(ViewGeneratortTypeEnum.SPINNER)?.infoDetails
                        as ArrayList<SectionDetails>).forEach {
                    if (it.isSelected)
                        selectedMasterIndicatorName = it.name
                }
            } else if (it.title!!.equals(
                    recyclerView.context.getString(
                        R.string.behaviour
                    )
                )
            ) {
                (it.contentMap?.get(ViewGeneratortTypeEnum.CHECKBOX)?.infoDetails
                        as ArrayList<SectionDetails>).forEach {
                    if (it.isSelected)
                        selectedCheckBoxDetails.add(
                            it.name
                        )
                }
            }
        }

        val assetCategory = assetCategoryCollection?.assetCategories?.get(expandedIndex - startPosition)

        // If no indicator's dispName equals the chosen name, appliedMiFilter becomes null. That
        // turns off the asset status dots and the header indicator.
        val selectedMasterIndicator = assetCategory.let {
            it?.masterIndicatorCollection?.masterIndicators?.find { indicator ->
                indicator.dispName == selectedMasterIndicatorName
            }
        }

        assetCategory?.appliedMiFilter = selectedMasterIndicator
        assetCategory?.appliedFilterStates = selectedCheckBoxDetails
        // Rows to remove beyond the first: the current group size minus one, or 0 for an empty or
        // absent list. Example: with 4 assets, row expandedIndex + 1 stays as the loading cell and
        // 3 rows are removed from expandedIndex + 2.
        val assetItemCount = assetCategory?.filteredAssetCollection?.assets?.size ?: 1
        val assetItemsCount = if (assetItemCount != 0) {
            (assetCategory?.filteredAssetCollection?.assets?.size ?: 1) - 1
        } else {
            0
        }
        // Once this is null, getItemCount counts one row and getViewType shows it as asset loading
        // until the refetch arrives.
        assetCategory?.filteredAssetCollection = null

        // Rebinds the header so its indicator reflects the new filter.
        recyclerView.adapter?.notifyItemChanged(expandedIndex)
        // By default Loading cell should show, so auto expand category and notify loading cell update.
        recyclerView.adapter?.notifyItemChanged(expandedIndex + 1)
        // Auto Expand loading view shoud hide
        recyclerView.adapter?.notifyItemRangeRemoved(expandedIndex + 2, assetItemsCount)

        // isRetry is true because the placeholder row already exists.
        fetchAsset(assetCategory!!, expandedIndex, true)

        val fragment = recyclerView.context as AppCompatActivity
        // Closes the dialog that displayFilterScreen showed under the tag dialog; the cast throws
        // if no fragment has that tag.
        val dialogFragment = fragment.supportFragmentManager.findFragmentByTag("dialog") as DialogFragment
        dialogFragment.dismiss()
    }

    /**
     * Clears the open category's filter and shows the full assetCollection again without fetching.
     * It updates the rows already shown and inserts the rest. Example: 2 filtered rows and 6
     * assets change expandedIndex + 1 and + 2, then insert 4 rows from expandedIndex + 3.
     */
    override fun onRestored() {
        val assetCategory =
            assetCategoryCollection?.assetCategories?.get(expandedIndex - startPosition)

        val assetItemCount = assetCategory?.filteredAssetCollection?.assets?.size ?: 1
        val assetItemsCount =
            if (assetItemCount == 0) 1 else assetCategory?.filteredAssetCollection?.assets?.size ?: 1

        // Size of the unfiltered list, or 1 when it is absent.
        var assetCount = assetCategory?.assetCollection?.assets?.size ?: 1
        assetCategory?.let {
            it.filteredAssetCollection = it.assetCollection
            it.appliedFilterStates = null
            it.appliedMiFilter = null
        }

        val insertItemCount: Int = assetCount - assetItemsCount

        recyclerView.adapter?.notifyItemChanged(expandedIndex)
        // By default Loading cell should show, so auto expand category and notify loading cell update.
        recyclerView.adapter?.notifyItemRangeChanged(expandedIndex + 1, assetItemsCount)
        // Auto Expand loading view shoud hide
        recyclerView.adapter?.notifyItemRangeInserted(
            expandedIndex + 1 + assetItemsCount,
            insertItemCount
        )
        // Reports the group's new size, which is now the full list.
        expandListener?.invoke(
            assetCategory?.filteredAssetCollection?.assets?.size ?: 0
        )
        val fragment = recyclerView.context as AppCompatActivity
        val dialogFragment = fragment.supportFragmentManager.findFragmentByTag("dialog") as DialogFragment
        dialogFragment.dismiss()
    }

    /**
     * Loads one category's assets and keeps the adapter in step with them. selectedIndex is the
     * header row that the request belongs to.
     */
    fun fetchAsset(assetCategory: AssetCategoryDetail, selectedIndex: Int, isRetry: Boolean = false) {
        // Logs an analytics event on every call, including retries and filter changes.
        createAnalyticsEventMapForViewMore(assetCategory)
        // The expanded group counts one placeholder cell from now until the assets arrive, so it
        // is announced now (a retry reuses the cell already there) and the rows after it move
        // before the next layout asks for them; DATA_PRESENT then turns that cell into asset 0.
        if (!isRetry) recyclerView.adapter?.notifyItemRangeInserted(selectedIndex + 1, 1)
        // Marks the placeholder as loading, so the first data or no-data result reuses it.
        isAssetLoading = true
        // The group counts as one row until results arrive.
        expandListener?.invoke(1)
        // Observed with the activity as lifecycle owner; each call registers another observer on
        // what getAssets returns.
        viewModel.getAssets(assetCategory).observe(
            recyclerView.context as FragmentActivity,
            object : Observer<AssetCollection> {
                override fun onChanged(assetCollection: AssetCollection) {
                    // Results for a group that has since closed or moved to another row are
                    // dropped. getItemCount reads the rows from the category's
                    // filteredAssetCollection, so these branches only send notifications.
                    if (expandedIndex == selectedIndex) {
                        when (assetCollection.instanceState) {
                            is STATE.DATA_PRESENT -> {
                                // While the placeholder is still loading, it becomes asset 0 and
                                // the rest are inserted after it. Example: 4 assets change
                                // expandedIndex + 1 and insert 3 rows from expandedIndex + 2.
                                if (isAssetLoading) {
                                    isAssetLoading = false
                                    recyclerView.adapter?.notifyItemChanged(expandedIndex + 1)
                                    if (assetCollection.assets.size > 1) {
                                        recyclerView.adapter?.notifyItemRangeInserted(
                                            expandedIndex + 2,
                                            assetCollection.assets.size - 1
                                        )
                                    }
                                } else {
                                    // With no pending placeholder, the header is refreshed and
                                    // every asset is inserted right under it.
                                    recyclerView.adapter?.notifyItemChanged(expandedIndex)
                                    recyclerView.adapter?.notifyItemRangeInserted(
                                        expandedIndex + 1,
                                        assetCollection.assets.size
                                    )
                                }
                                expandListener?.invoke(
                                    assetCollection.assets.size
                                )
                                // The filter button appears only once data or a no-data result has
                                // arrived for the open group.
                                fabFilter.visibility = View.VISIBLE
                            }
                            is STATE.ERROR -> {
                                // The placeholder shows the error cell. isAssetLoading stays true,
                                // so a successful retry reuses this row.
                                recyclerView.adapter?.notifyItemChanged(expandedIndex + 1)
                                expandListener?.invoke(1)
                            }
                            is STATE.LOADING -> {
                                // A later loading state turns the placeholder back into the
                                // loading cell.
                                isAssetLoading = true
                                recyclerView.adapter?.notifyItemChanged(expandedIndex + 1)
                                expandListener?.invoke(1)
                            }
                            is STATE.NO_DATA -> {
                                // A pending placeholder becomes the no-data cell. Otherwise one
                                // no-data row is inserted under the header.
                                if (isAssetLoading) {
                                    isAssetLoading = false
                                    recyclerView.adapter?.notifyItemChanged(expandedIndex + 1)
                                } else {
                                    recyclerView.adapter?.notifyItemChanged(expandedIndex)
                                    recyclerView.adapter?.notifyItemRangeInserted(expandedIndex + 1, 1)
                                    expandListener?.invoke(1)
                                }
                                fabFilter.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            })
    }

    /**
     * Shows FilterFragment with the app theme and this provider as listener, under the tag dialog.
     * onSave and onRestored look up that tag to dismiss it.
     */
    fun displayFilterScreen(sectionDataList: ArrayList<SectionData>) {
        val fragment = recyclerView.context as AppCompatActivity
        val fragmentTransaction: FragmentTransaction = fragment.supportFragmentManager.beginTransaction()
        val dialogFragment = FilterFragment.newInstance()
        dialogFragment.setFilterListener(this)
        dialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme)
        dialogFragment.setDataList(sectionDataList)
        dialogFragment.show(fragmentTransaction, "dialog")
    }

    /**
     * Rebuilt from localized strings on each read, in the order good, average, below average,
     * null, nulln. bindData compares applied states against these same strings.
     */
    val behaviourList: ArrayList<String>
        get() {
            val behaviours = arrayListOf<String>()
            behaviours.add(recyclerView.context.getString(CommonR.string.state_good))
            behaviours.add(recyclerView.context.getString(CommonR.string.state_avg))
            behaviours.add(recyclerView.context.getString(CommonR.string.state_bavg))
            behaviours.add(recyclerView.context.getString(CommonR.string.state_null))
            behaviours.add(recyclerView.context.getString(CommonR.string.state_nulln))
            return behaviours
        }

    /**
     * Forwards a tapped asset and its category name to the host listener.
     */
    fun assetSelected(asset: Asset, assetCategory: String) {
        assetSelectedListener?.onAssetSelected(asset, assetCategory)
    }

    /**
     * Sends the category name under ASSET_CATEGORY_VIEW_MORE in an ASSET_DETAILS event; a null
     * name is sent as an empty string.
     */
    fun createAnalyticsEventMapForViewMore(assetCategory: AssetCategoryDetail) {
        val eventData = HashMap<String, String>()
        eventData["ASSET_CATEGORY_VIEW_MORE"] = assetCategory.assetCategoryName ?: ""
        viewModel.logEventToAnalytics("ASSET_DETAILS", eventData)
    }

    companion object {
        /**
         * Eight distinct view-type ids; getViewHolder and supportsViewHolderType both cover
         * exactly these.
         */
        private const val VIEW_TYPE_ASSET_CATEGORY = 1001
        private const val VIEW_TYPE_ASSET = 1002
        private const val VIEW_TYPE_LOADING = 1003
        private const val VIEW_TYPE_ERROR = 1004
        private const val VIEW_TYPE_NO_DATA = 1005
        /**
         * The three ASSET_ state types appear only in the single row under an open header.
         * LOADING, ERROR and NO_DATA cover the whole section before any category rows exist.
         */
        private const val VIEW_TYPE_ASSET_LOADING = 1006
        private const val VIEW_TYPE_ASSET_ERROR = 1007
        private const val VIEW_TYPE_ASSET_NO_DATA = 1008
    }
}
