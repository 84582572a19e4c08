/*
 * Lists user comments, each showing its text, its timestamp converted by DateUtil and a delete
 * icon. Deletion is reported as a position through onDeleteClicked, and removing the item from
 * userCommentsList is left to the caller.
 */
package com.brivono.cortix.pai.paiasset

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivono.cortix.commonresources.utils.utils.DateUtil
import com.brivono.cortix.pai.R
import models.pai.feedback.UserComment

class UserCommentsAdapter(
    var userCommentsList: List<UserComment>,
    val onDeleteClicked: (Int) -> Unit
) : RecyclerView.Adapter<UserCommentsAdapter.UserCommentViewHolder>() {


    override fun getItemCount() = userCommentsList.size


    override fun onBindViewHolder(holder: UserCommentViewHolder, position: Int) {
        holder.tvComment.text = userCommentsList[position].comment ?: ""
        val commentTime =
            DateUtil.getDateTimeFromMilliSeconds(userCommentsList[position].ts, "")
        holder.tvCommentedTime.text = commentTime ?: ""
        holder.imgDelete.setOnClickListener {
            // adapterPosition is read at click time, so the index reflects shifts since binding.
            // It can be RecyclerView.NO_POSITION (-1) while the holder is being removed, and that
            // value is passed through unchanged.
            onDeleteClicked(holder.adapterPosition)

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserCommentViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_comments, parent, false)
        return UserCommentViewHolder(view)
    }


    class UserCommentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val tvCommentedTime: TextView = itemView.findViewById(R.id.tv_comment_date)
        val tvComment: TextView = itemView.findViewById(R.id.tv_comment)
        val imgDelete: ImageView = itemView.findViewById(R.id.img_delete_comment)


    }


}
