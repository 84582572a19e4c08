/*
 * Holds the views of an inventory insights row, so an adapter can bind them without looking them
 * up again. Four layouts pair with four count text views: up to date, update available, out of
 * date and not available. A no-data message, a filter label with the selected asset category
 * value, and a download button complete the row.
 */
package com.brivono.cortix.sitedetails.viewholder

import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.brivono.cortix.commonresources.views.CustomContentTextView
import com.brivono.cortix.commonresources.views.CustomHeader1TextView
import com.brivono.cortix.sitedetails.R

class InventoryInsightsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val tvSelectedAssetCategory = itemView.findViewById<CustomContentTextView>(R.id.tv_filter_by_value)
    /**
     * Each layout below wraps one status, and the value views further down follow in the same
     * order.
     */
    val uptoDateLayout = itemView.findViewById<LinearLayout>(R.id.upto_date_layout)
    val upgradeAvailableLayout = itemView.findViewById<LinearLayout>(R.id.lin_layout_update_available)
    val outOfDateLayout = itemView.findViewById<LinearLayout>(R.id.lin_layout_out_of_date)
    val notAvailableLayout = itemView.findViewById<LinearLayout>(R.id.lin_layout_not_available)
    val tvUptoDateValue = itemView.findViewById<CustomHeader1TextView>(R.id.tv_upto_date_value)
    val tvUpdateAvailableValue = itemView.findViewById<CustomHeader1TextView>(R.id.tv_update_available_value)
    val tvOutOfdateValue = itemView.findViewById<CustomHeader1TextView>(R.id.tv_out_of_date_value)
    val tvNotAvailableValue = itemView.findViewById<CustomHeader1TextView>(R.id.tv_not_available_value)
    val imgDownload = itemView.findViewById<ImageButton>(R.id.imgv_download_report)
    val tvNoData = itemView.findViewById<CustomContentTextView>(R.id.tv_no_data)
    val tvFilterBy = itemView.findViewById<CustomContentTextView>(R.id.tv_filter_by_label)

}
