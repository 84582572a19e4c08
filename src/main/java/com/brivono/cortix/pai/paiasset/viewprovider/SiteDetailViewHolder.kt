/*
 * Caches the five TextViews of one site row, looking each up once when the holder is created.
 * Binding then reuses them, and a missing id fails construction rather than binding.
 */
package com.brivono.cortix.pai.paiasset.viewprovider

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.brivono.cortix.pai.R

class SiteDetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
    val tvServiceCode : TextView = itemView.findViewById(R.id.tv_service_code_label)
    val tvSerViceCodeValue : TextView = itemView.findViewById(R.id.tv_service_code_value)
    val tvSiteName : TextView = itemView.findViewById(R.id.tv_site_name)
    val tvLastProcessedData : TextView = itemView.findViewById(R.id.tv_last_processed_date)
    val tvLastProcessedLabel : TextView = itemView.findViewById(R.id.tv_last_processed_label)
}
