/*
 * A RecyclerView adapter that shows one row per PaiFeedback entry, with its source name, formatted
 * timestamp and source id. It deletes nothing itself: a tap on a row's delete icon passes that
 * row's position to the onFeedbackSourceDelete callback, and the caller changes the list.
 */
package com.brivono.cortix.pai.paiasset

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.brivono.cortix.commonresources.utils.utils.DateUtil
import com.brivono.cortix.commonresources.views.CustomContentTextView
import com.brivono.cortix.pai.R

import models.pai.feedback.PaiFeedback

class FeedbackSourcesAdapter(var feedbackSourcesList: List<PaiFeedback>, val onFeedbackSourceDelete: (Int) -> Unit) :
RecyclerView.Adapter<FeedbackSourcesAdapter.FeedbackSourceViewHolder>() {
    class FeedbackSourceViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val tvFeedbackData: TextView = itemView.findViewById(R.id.tv_feedback)
        val tvFeedbackDate: TextView = itemView.findViewById(R.id.tv_feedback_date)
        val imgDelete: ImageView = itemView.findViewById(R.id.img_delete_feedback)
        val tvFeedbackId: CustomContentTextView = itemView.findViewById(R.id.tv_reason_text)
    }

    override fun getItemCount(): Int {
        return feedbackSourcesList.size
    }

    override fun onBindViewHolder(holder: FeedbackSourceViewHolder, position: Int) {
        val feedback = feedbackSourcesList.get(position)
        // The nullable chain and the "-" fallback show a dash when the source or its name is
        // missing.
        holder.tvFeedbackData.text = "${feedback?.src?.dn ?: "-"}"
        // The format argument is an empty string, so the output format is whatever DateUtil does
        // with it.
        holder.tvFeedbackDate.text = DateUtil.getDateTimeFromMilliSeconds(feedback.ts, "")
        holder.tvFeedbackId.text = "${feedback.srcId ?: "-"}"
        holder.imgDelete.setOnClickListener {
            // The position is read when the icon is tapped, not when the row is bound, so it stays
            // correct after earlier rows are removed; it can be RecyclerView.NO_POSITION if the
            // row is no longer bound.
            onFeedbackSourceDelete.invoke(holder.adapterPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedbackSourceViewHolder {
        val adapterLayout = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.item_feedback_source,
                parent, false
            )
        return FeedbackSourceViewHolder(adapterLayout)
    }
}
