/*
 * Row holder for a loading state: the logo is loaded into the image view once at construction, and
 * each bind copies the bound Error's message into the title.
 */
package com.brivono.cortix.asset.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.brivono.cortix.asset.R

class LoadingViewHolder(viewType: Int, itemView: View) : CortixViewHolder(viewType = viewType, itemView = itemView) {
    private val titleTextView: TextView = itemView.findViewById(R.id.titleTextView)
    private val mprogressBar: ImageView = itemView.findViewById(R.id.pgbar)
    override fun bindData(position: Int, data: Any?) {
        (data as Error).apply {
            titleTextView.text = message
        }
    }
    init {
        Glide.with(itemView.context).load(R.drawable.cortix_logo)
            .into(mprogressBar)
    }
}
