/*
 * Renders one asset category row: a title and a stacked progress bar whose coloured sections show
 * asset counts per state for one selected master indicator. bindView finds the indicator matching
 * defaultMi, clears the bar, sets the title, then adds one section per known state key in a fixed
 * order.
 */
package com.brivono.cortix.sitelistmodule

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.brivono.cortix.commonresources.views.CustomContentTextView
import com.brivono.cortix.commonresources.views.InventoryProgressBar
import com.brivono.cortix.commonresources.views.Section

import models.AssetCategory
import models.Color

class AssetCategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

  private val assetCategoryTextView: TextView =
    itemView.findViewById<CustomContentTextView>(R.id.row_item_assetCategory_titleView)

  private val inventoryView: InventoryProgressBar =
    itemView.findViewById(R.id.assetCateogryProgressBar)

  fun bindView(assetCategory: AssetCategory, defaultMi: String) {
    // Only the first indicator whose id equals defaultMi is used; if none matches, the title is
    // blank and the bar stays empty.
    val masterIndicator = assetCategory.masterIndicators.find { it.masterIndicatorId == defaultMi }

    // Cleared first because a recycled holder still carries the sections from its previous bind,
    // which would otherwise pile up.
    inventoryView.clearSections()
    assetCategoryTextView.text = masterIndicator?.masterIndicatorName ?: ""

    val eachMasterIndicator = masterIndicator?.stateAssetCountMap?.map { it.key }?.toList() ?: listOf()

    // Orders keys Good, Avg, Bavg, NullN, Null; unknown keys rank 0 and sort first but get no
    // section below. Example: keys Null=2, Good=5 give a green "5" section, then a dark gray "2"
    // section.
    eachMasterIndicator.sortedBy { it ->
      when (it) {
        "Good" -> 1
        "Avg" -> 2
        "Bavg" -> 3
        "NullN" -> 4
        "Null" -> 5
        else -> 0
      }
    }.forEach {
      // The key comes from this same map, so getValue finds it; the 0 only covers a null
      // indicator.
      val value = masterIndicator?.stateAssetCountMap?.getValue(it) ?: 0
      when (it) {
        "Good" -> {
          inventoryView.addSection(
            Section(
              text = value.toString(),
              count = value,
              color = android.graphics.Color.parseColor(Color.CortixGreen.rgb)
            )
          )
        }
        "Avg" -> {
          inventoryView.addSection(
            Section(
              text = value.toString(),
              count = value,
              color = android.graphics.Color.parseColor(Color.CortixYellow.rgb)
            )
          )
        }
        "Bavg" -> {
          inventoryView.addSection(
            Section(
              text = value.toString(),
              count = value,
              color = android.graphics.Color.parseColor(Color.CortixOrange.rgb)
            )
          )
        }
        "NullN" -> {
          inventoryView.addSection(
            Section(
              text = value.toString(),
              count = value,
              color = android.graphics.Color.parseColor(Color.CortixLightGray.rgb)
            )
          )
        }
        "Null" -> {
          inventoryView.addSection(
            Section(
              text = value.toString(),
              count = value,
              color = android.graphics.Color.parseColor(Color.CortixDarkGray.rgb)
            )
          )
        }
      }
    }

  }
}
