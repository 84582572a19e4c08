package com.brivono.cortixandroidportfolio.favorite

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A ViewHolder describes an item view and metadata about its place within the RecyclerView.
 */
class FolderItemHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
