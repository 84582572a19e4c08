/*
 * Row holder for an empty-data item; it adds no fields or binding.
 */
package com.brivono.cortixportfolio.provider

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class NoDataViewHolder(itemView: View)
    : RecyclerView.ViewHolder(itemView) {}
