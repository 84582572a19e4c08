/*
 * Row holder for an error item; it adds no fields or binding.
 */
package com.brivono.cortixportfolio.provider

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class ErrorViewHolder(itemView: View)
    : RecyclerView.ViewHolder(itemView) {}
