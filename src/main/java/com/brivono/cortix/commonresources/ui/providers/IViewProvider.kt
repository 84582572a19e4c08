/*
 * Describes one section of a provider-driven list: its position range, item count and view types,
 * plus loading, creating, binding and click handling for its own rows.
 */
package com.brivono.cortix.commonresources.ui.providers

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

interface IViewProvider {
    fun canHandle(position: Int): Boolean
    fun setStartPosition(startPosition: Int)
    fun getStartPosition(): Int
    fun getItemCount(): Int
    fun getViewType(position: Int): Int
    fun supportsViewHolderType(viewType: Int): Boolean
    fun loadData()
    fun getViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
    fun onItemClicked(position: Int, view: View)
    fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
}
