/*
 * Shows a list of user recommendations as timeline rows, each with a display name, a formatted
 * timestamp and a category, and strikes through the name of deleted entries. Until showAllItems is
 * called, only the first defaultCount rows are exposed to the RecyclerView. showAllItems then
 * reports the hidden tail as newly inserted rows, so the list can grow without a full rebind.
 */
package com.brivono.cortix.pai.actionablehistory.adapter

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.brivono.cortix.commonresources.utils.utils.DateUtil
import com.brivono.cortix.pai.R

import models.pai.feedback.UserRecommendation

internal class UserRecommendationTimelineAdapter(
    private var userRecommendationList: List<UserRecommendation>,
    private var showAll: Boolean,
    private var defaultCount: Int
) :
    RecyclerView.Adapter<UserRecommendationTimelineAdapter.FeedbackViewHolder>() {

    /**
     * While collapsed the count is the smaller of the list size and defaultCount: with 7 items and
     * defaultCount 3 it returns 3, and with 2 items it returns 2.
     */
    override fun getItemCount(): Int {
        return if (showAll) {
            userRecommendationList.size
        } else {
            if (userRecommendationList.size >= defaultCount)
                defaultCount
            else
                userRecommendationList.size
        }
    }

    /**
     * The flag is set first so that getItemCount already returns the full size when the insert
     * notification is handled. For 7 items and defaultCount 3 this inserts 4 rows starting at
     * position 3. When the list fits within defaultCount nothing was hidden, so it returns without
     * notifying.
     */
    fun showAllItems() {
        showAll = true
        if (userRecommendationList.size <= defaultCount) return
        notifyItemRangeInserted(defaultCount, userRecommendationList.size - defaultCount)
    }

    override fun onBindViewHolder(holder: FeedbackViewHolder, position: Int) {
        val data = userRecommendationList[position]

        // Falls back to "-" when the recommendation has no code.
        holder.tvName.text = data.recommCode?.dn ?: "-"
        holder.tvDate.text = DateUtil.getDateTimeFromMilliSeconds(data.ts, "") ?: ""
        holder.tvRecomCategory.text = data.recommCategory?.dn
        if (data.deleted) {
            holder.tvName.paintFlags = holder.tvName.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            // Recycled holders may still carry the strike-through of a deleted item
            holder.tvName.paintFlags = holder.tvName.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedbackViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_feedback_comment_timeline,
            parent,
            false
        )
        return FeedbackViewHolder(
            view
        )
    }

    internal class FeedbackViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById(R.id.tv_item_name)
        val tvDate: TextView = itemView.findViewById(R.id.tv_date)
        val tvRecomCategory: TextView = itemView.findViewById(R.id.tv_item_category)
    }
}
