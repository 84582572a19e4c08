/*
 * Lists recommendations in a timeline, capped at defaultCount rows until showAllItems sets the
 * flag and then notifies only the newly revealed range. Binding shows the recommendation code's
 * display text and sets the confirmation icon from the feedback value.
 */
package com.brivono.cortix.pai.actionablehistory.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.brivono.cortix.pai.R

import models.pai.Recommendation

class TimelineRecommendationAdapter(
    private val recommendations: List<Recommendation>,
    private var showAll: Boolean,
    private var defaultCount: Int
) : RecyclerView.Adapter<RecommendationItemViewHolder>() {

    /**
     * For example, 5 recommendations with defaultCount 2 give 2 rows, and showAllItems later
     * inserts 3 rows starting at position 2.
     */
    override fun getItemCount(): Int {
        return if (showAll) recommendations.size
        else if (recommendations.size >= defaultCount) defaultCount
        else recommendations.size
    }

    fun showAllItems() {
        showAll = true
        // The early return skips notifying when nothing is hidden, since the range count would be
        // zero or negative.
        if (recommendations.size <= defaultCount)
            return
        // Only the items beyond the default count are newly shown
        notifyItemRangeInserted(defaultCount, recommendations.size - defaultCount)
    }

    override fun onBindViewHolder(holder: RecommendationItemViewHolder, position: Int) {
        // A null feedback hides imgConfirm. Only the exact, case-sensitive "CONFIRM" shows it.
        holder.imgConfirm.visibility = View.GONE
        recommendations[position].feedback?.let {
            when (it) {
                "CONFIRM" -> holder.imgConfirm.visibility = View.VISIBLE
                else -> holder.imgConfirm.visibility = View.GONE
            }
        }

        // A null recommCode or dn leaves the row's text empty.
        holder.tvRecommendation.text = recommendations[position].recommCode?.dn ?: ""
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendationItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.timeline_recommendation_item, parent, false)
        return RecommendationItemViewHolder(view)
    }
}
