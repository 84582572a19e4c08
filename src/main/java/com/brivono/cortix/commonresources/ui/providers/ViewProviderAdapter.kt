/*
 * Adapts AbstractViewProviderManager to RecyclerView.Adapter by forwarding count, view type,
 * creation and binding to the manager.
 */
package com.brivono.cortix.commonresources.ui.providers

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

open class ViewProviderAdapter(val viewProviderManager: AbstractViewProviderManager) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return viewProviderManager.getItemCount()
    }

    override fun getItemViewType(position: Int): Int {
        return viewProviderManager.getViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        viewProviderManager.bindViewHolder(holder, position)
        // The listener is replaced on every bind and reads adapterPosition at click time, so a row
        // that has moved since binding reports its current position.
        holder.itemView.setOnClickListener {
            viewProviderManager.onItemClicked(holder.adapterPosition, it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return viewProviderManager.getViewHolder(parent, viewType)
    }
}
