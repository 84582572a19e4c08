/*
 * Holds the text views of a site detail row: service code label and value, site name, and
 * last-processed label and date. Each is found once, so binding does not repeat the lookups.
 */
package com.brivono.cortix.sitedetails.viewholder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.brivono.cortix.sitedetails.R

class SiteDetailViewHolder(itemView:View):RecyclerView.ViewHolder(itemView)
{
    val tvServiceCode = itemView.findViewById<TextView>(R.id.tv_service_code_label)
    val tvSerViceCodeValue = itemView.findViewById<TextView>(R.id.tv_service_code_value)
    val tvSiteName = itemView.findViewById<TextView>(R.id.tv_site_name)
    val tvLastProcessedData = itemView.findViewById<TextView>(R.id.tv_last_processed_date)
    val tvLastProcessedLabel = itemView.findViewById<TextView>(R.id.tv_last_processed_label)
}
