/*
 * Row holder for a header item; it adds no fields or binding.
 */
package com.brivono.cortixportfolio.provider

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class ServiceBundleHeader(itemView: View)
    : RecyclerView.ViewHolder(itemView) {
}
