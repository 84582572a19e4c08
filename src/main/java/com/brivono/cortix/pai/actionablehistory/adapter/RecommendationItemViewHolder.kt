/*
 * Holds the recommendation text view and the confirmation icon for one timeline row; both are
 * looked up once per holder for TimelineRecommendationAdapter to fill.
 */
package com.brivono.cortix.pai.actionablehistory.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.brivono.cortix.pai.R

data class RecommendationItemViewHolder(private val itemView: View) : RecyclerView.ViewHolder(itemView) {
    val tvRecommendation: TextView = itemView.findViewById(R.id.textView_timeline_recommendation_item)
    val imgConfirm: ImageView = itemView.findViewById(R.id.img_confirmed)
}
