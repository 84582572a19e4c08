/*
 * Fills one recycled asset-category row with the category name, two labelled totals, a donut chart
 * and a segmented inventory bar. The view lookups run once, when the holder is built, and
 * `bindData` then writes every view in a single pass. The donut always gets four slices, and a
 * missing count gives a zero slice. The bar gets a section only for each inventory count above
 * zero. Because the holder is reused for other categories, the bar is emptied before any sections
 * are added.
 */
package com.brivono.cortixportfolio.provider

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.brivono.cortix.commonresources.views.InventoryProgressBar
import com.brivono.cortix.commonresources.views.Section
import com.brivono.cortixportfolio.R

import lecho.lib.hellocharts.model.PieChartData
import lecho.lib.hellocharts.model.SliceValue
import lecho.lib.hellocharts.view.PieChartView

import models.AssetCategoryDetail
import models.Color

class AssetCategoryInventoryViewHolder(itemView: View)
    : RecyclerView.ViewHolder(itemView) {
    private val categoryNameTextView =
        itemView.findViewById<TextView>(R.id.tv_asset_category_name)

    private val position3TitleTextView =
        itemView.findViewById<TextView>(R.id.tv_asset_category_position3)

    private val position4TitleTextView =
        itemView.findViewById<TextView>(R.id.tv_asset_category_position4)

    private val pretextLabel = itemView.findViewById<TextView>(R.id.inventoryPreTextLabel)

    private val inventoryView = itemView.findViewById<InventoryProgressBar>(R.id.inventoryBarViewServiceBundle)

    private val chartSurface =
        itemView.findViewById<PieChartView>(R.id.pieChartAsset)

    fun bindData(category: AssetCategoryDetail) {
        categoryNameTextView.text = category.assetCategoryName

        // If the template or its item is null, the safe-call chain gives null and Kotlin's string
        // concatenation prints it as the word null, e.g. "null : 12".
        position3TitleTextView.text =
            category.template
                ?.getTemplateItem(3)
                ?.parameterPreTxt + " : ${category.total}"

        position4TitleTextView.text =
            category.template
                ?.getTemplateItem(4)
                ?.parameterPreTxt + " : ${category.totalImprovementOpputunities}"

        // A null count falls back to 0.
        // Every count is scaled by 100, e.g. 3 becomes 300.
        val good = SliceValue(((category.totalGood?:0) * 100).toFloat(), android.graphics.Color.parseColor(Color.CortixGreen.rgb))
        // The `?:` inside the multiplication means a missing count becomes 0 before scaling, so
        // the slice gets 0f rather than being left out.
        val poor = SliceValue(((category.totalBelowAverage?:0) * 100).toFloat(), android.graphics.Color.parseColor(Color.CortixOrange.rgb))
        val excellent = SliceValue(((category.totalAverage?:0) * 100).toFloat(), android.graphics.Color.parseColor(Color.CortixYellow.rgb))
        val notAvailable = SliceValue(((category.totalOthers?:0) * 100).toFloat(), android.graphics.Color.parseColor(Color.CortixDarkGray.rgb))

        // The chart draws slices in list order, so the ring runs green, yellow, orange and then
        // dark gray, not in the order of the declarations above.
        val pieChartData = PieChartData(listOf(good, excellent, poor, notAvailable)).apply {
            setHasCenterCircle(true)

            // A scale of 0.75 leaves a hole three quarters of the chart's radius wide, with
            // template item 2's text in the middle (nothing if it is null).
            centerCircleScale = 0.75f
            centerText1 = category.template?.getTemplateItem(2)?.parameterPreTxt
            centerText1FontSize = 12
        }

        // Set the data to the existing chart view
        chartSurface.pieChartData = pieChartData
        // Turning interaction off keeps touches on the chart from selecting or highlighting
        // slices.
        chartSurface.isInteractive = false

        // Without this clear, sections from a previous binding would pile up in the reused bar.
        inventoryView.clearSections()
        category.inventory?.let {
            pretextLabel.text = it.preText
            // Each count is converted with `toInt` and used as both the section's label and its
            // size, e.g. 4 adds a section labelled "4" of size 4. A null or non-positive value
            // adds nothing.
            it.totalGood?.let { data ->
                if (data.toInt() > 0) {
                    inventoryView.addSection(Section(data.toInt().toString(),data.toInt(),android.graphics.Color.parseColor(Color.CortixGreen.rgb)))
                }
            }
            it.totalAverage?.let { data ->
                if (data.toInt() > 0) {
                    inventoryView.addSection(Section(data.toInt().toString(),data.toInt(),android.graphics.Color.parseColor(Color.CortixYellow.rgb)))
                }
            }
            it.totalBelowAverage?.let { data ->
                if (data.toInt() > 0) {
                    inventoryView.addSection(Section(data.toInt().toString(),data.toInt(),android.graphics.Color.parseColor(Color.CortixOrange.rgb)))
                }
            }
            it.totalOthers?.let { data ->
                if (data.toInt() > 0) {
                    // The bar draws the others count in light gray, while the chart above uses
                    // dark gray for the same count.
                    inventoryView.addSection(Section(data.toInt().toString(),data.toInt(),android.graphics.Color.parseColor(Color.CortixLightGray.rgb)))
                }
            }
        }


    }
}
