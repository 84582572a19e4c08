/*
 * Binds an asset-category row with its name, two labelled totals and a non-interactive four-slice
 * donut chart, all set in a single `bindData` call. The view lookups run once, when the holder is
 * built. A missing count yields an empty slice, and a missing template item shows as the word null
 * in the labels.
 */
package com.brivono.cortixportfolio.provider

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.brivono.cortixportfolio.R

import lecho.lib.hellocharts.model.PieChartData
import lecho.lib.hellocharts.model.SliceValue
import lecho.lib.hellocharts.view.PieChartView

import models.AssetCategoryDetail
import models.Color

class AssetCategoryViewHolder(itemView: View)
    : RecyclerView.ViewHolder(itemView) {
    private val categoryNameTextView =
        itemView.findViewById<TextView>(R.id.tv_asset_category_name)

    private val position3TitleTextView =
        itemView.findViewById<TextView>(R.id.tv_asset_category_position3)

    private val position4TitleTextView =
        itemView.findViewById<TextView>(R.id.tv_asset_category_position4)

    private val chartSurface =
        itemView.findViewById<PieChartView>(R.id.pieChartAsset)

    fun bindData(category: AssetCategoryDetail) {
        categoryNameTextView.text = category.assetCategoryName

        // The `?.` chain yields null when the template or item 3 is absent, and the concatenation
        // then renders "null : " followed by the total.
        position3TitleTextView.text =
            category.template
                ?.getTemplateItem(3)
                ?.parameterPreTxt + " : ${category.total}"

        position4TitleTextView.text =
            category.template
                ?.getTemplateItem(4)
                ?.parameterPreTxt + " : ${category.totalImprovementOpputunities}"

        // A null count falls back to 0. Values are scaled by 100, e.g. 3 becomes 300.
        val good = SliceValue((category.totalGood?.times(100)?.toFloat() ?: 0f), android.graphics.Color.parseColor(Color.CortixGreen.rgb))
        // Here the null check comes before the scaling, so a missing count goes straight to 0f. A
        // present count such as 2 becomes 200f.
        val poor = SliceValue((category.totalBelowAverage?.times(100)?.toFloat() ?: 0f), android.graphics.Color.parseColor(Color.CortixOrange.rgb))
        val excellent = SliceValue((category.totalAverage?.times(100)?.toFloat() ?: 0f), android.graphics.Color.parseColor(Color.CortixYellow.rgb))
        val notAvailable = SliceValue((category.totalOthers?.times(100)?.toFloat() ?: 0f), android.graphics.Color.parseColor(Color.CortixDarkGray.rgb))

        // List order sets the drawing order: green, yellow, orange and then dark gray.
        val pieChartData = PieChartData(listOf(good, excellent, poor, notAvailable)).apply {
            setHasCenterCircle(true)

            centerCircleScale = 0.75f
            centerText1 = category.template?.getTemplateItem(2)?.parameterPreTxt
            centerText1FontSize = 12
        }

        // Set the data to the existing chart view
        chartSurface.pieChartData = pieChartData
        // With interaction off, taps on the chart do not select slices.
        chartSurface.isInteractive = false

    }
}
