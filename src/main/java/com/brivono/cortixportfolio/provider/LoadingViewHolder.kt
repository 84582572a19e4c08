/*
 * Holds the loading row, whose `pgbar` image view gets the shared `cortix_logo` drawable through
 * Glide as soon as the holder is constructed.
 */
package com.brivono.cortixportfolio.provider

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.brivono.cortix.commonresources.R

class LoadingViewHolder(itemView: View)
    : RecyclerView.ViewHolder(itemView) {

    init {
        Glide.with(itemView.context).load(R.drawable.cortix_logo).into(itemView.findViewById<ImageView>(R.id.pgbar))

    }
}
