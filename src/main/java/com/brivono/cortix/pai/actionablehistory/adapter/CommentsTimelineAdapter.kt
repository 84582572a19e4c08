/*
 * Shows user comments in a RecyclerView, capped at defaultCount rows until showAllItems lifts the
 * cap. getItemCount reads the showAll flag on every call, so showAllItems must set the flag before
 * it notifies the appended range, which leaves existing rows in place. Each row gets the comment
 * text, its formatted timestamp, and a strike-through when the comment is deleted.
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

import models.pai.feedback.UserComment

class CommentsTimelineAdapter(
    private var commentsList: List<UserComment>,
    private var showAll: Boolean,
    private var defaultCount: Int
) : RecyclerView.Adapter<CommentsTimelineAdapter.CommentsViewHolder>() {

    /**
     * When showAll is false this is min(size, defaultCount): 10 comments with defaultCount 3 give
     * 3 rows, and 2 comments give 2 rows.
     */
    override fun getItemCount(): Int {
        return if (showAll) commentsList.size
        else if (commentsList.size >= defaultCount) defaultCount
        else commentsList.size

    }

    fun showAllItems() {
        showAll = true
        // With no hidden comments the early return avoids notifying an empty or negative range; 2
        // comments with defaultCount 3 would otherwise pass a count of -1.
        if (commentsList.size <= defaultCount)
            return
        // Only the items beyond the default count are newly shown
        notifyItemRangeInserted(defaultCount, commentsList.size - defaultCount)
    }

    override fun onBindViewHolder(holder: CommentsViewHolder, position: Int) {
        val comments = commentsList[position]
        holder.tvName.text = comments.comment
        // A null date string falls back to an empty label.
        holder.tvDate.text = DateUtil.getDateTimeFromMilliSeconds(
            comments.ts,
            ""
        ) ?: ""

        // Both branches are needed because holders are recycled, so clearing the flag stops a
        // reused row from keeping a strike-through left by a deleted comment.
        if (comments.deleted) {
            holder.tvName.paintFlags = holder.tvName.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            holder.tvName.paintFlags = holder.tvName.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentsViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_comments_timeline, parent, false)
        return CommentsViewHolder(view)
    }

    class CommentsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById(R.id.tv_item_name)
        val tvDate: TextView = itemView.findViewById(R.id.tv_date)
    }
}
