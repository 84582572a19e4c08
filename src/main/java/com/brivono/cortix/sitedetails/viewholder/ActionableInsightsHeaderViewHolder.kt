/*
 * Holds the title text and right-arrow image of an insights header row, each looked up once when
 * the RecyclerView creates the holder.
 */
package com.brivono.cortix.sitedetails.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.brivono.cortix.sitedetails.R

class ActionableInsightsHeaderViewHolder(view: View)  : RecyclerView.ViewHolder(view) {
    val titleView: TextView = view.findViewById(R.id.tv_service_name)
    val imgRightArrow: ImageView = view.findViewById(R.id.right_arrow)
}
