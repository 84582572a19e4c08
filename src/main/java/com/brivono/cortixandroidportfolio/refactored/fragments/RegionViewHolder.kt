/*
 * Bare holder for a region row, whose views RegionAdapter finds by id.
 */
package com.brivono.cortixandroidportfolio.refactored.fragments

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class RegionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
