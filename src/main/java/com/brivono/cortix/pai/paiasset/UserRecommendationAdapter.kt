/*
 * Shows user recommendations in a RecyclerView, one row per item with the category and code
 * display names and a delete icon. Tapping the icon only passes the row position to
 * onDeleteClicked. The adapter never removes anything itself, so the caller must change
 * userRecommendationList and notify the adapter.
 */
package com.brivono.cortix.pai.paiasset

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.brivono.cortix.commonresources.views.CustomContentTextView
import com.brivono.cortix.commonresources.views.CustomHeader1TextView
import com.brivono.cortix.pai.R
import models.pai.feedback.UserRecommendation

/**
 * userRecommendationList is a var that getItemCount reads directly, so after swapping the list the
 * owner must call a notify method before the rows refresh.
 */
class UserRecommendationAdapter(
        var userRecommendationList: List<UserRecommendation>,
        val onDeleteClicked: (Int) -> Unit): RecyclerView.Adapter<UserRecommendationAdapter.UserRecommendationViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserRecommendationViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_additional_fixes, parent, false)
        return UserRecommendationViewHolder(view)
    }

    override fun getItemCount() = userRecommendationList.size

    override fun onBindViewHolder(holder: UserRecommendationViewHolder, position: Int) {
        // A null category or a null dn both fall back to an empty string, so a recycled row never
        // keeps text from an earlier item.
        holder.tvRecomCategory.text = userRecommendationList[position].recommCategory?.dn
                ?: ""
        holder.tvRecomDesc.text = userRecommendationList[position].recommCode?.dn ?: ""
        // The position is read from the holder at click time, not taken from the bind argument, so
        // it stays correct after inserts or removals. While the row is being removed it can be
        // RecyclerView.NO_POSITION (-1), and that value is passed to the callback as it is.
        holder.imgDelete.setOnClickListener {
            onDeleteClicked(holder.adapterPosition)
        }
    }

    class UserRecommendationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvRecomCategory: CustomHeader1TextView = itemView.findViewById(R.id.tv_recom_category)
        val tvRecomDesc: CustomContentTextView = itemView.findViewById(R.id.tv_recomm_desc)
        val imgDelete: ImageView = itemView.findViewById(R.id.img_delete_recomm)
    }
}
