/*
 * Supplies a one-row "browse equipments" header to a provider-driven RecyclerView, and the row
 * does nothing when tapped. The adapter asks canHandle or supportsViewHolderType whether this
 * provider owns a position, then uses getViewType to choose a type. It then calls getViewHolder to
 * inflate the shared service-bundle layout and bindViewHolder to set the localized title. loadData
 * and clicks do nothing.
 */
package com.brivono.cortix.sitedetails.providers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.brivono.cortix.commonresources.ui.providers.IViewProvider
import com.brivono.cortix.sitedetails.R

/**
 * The recyclerView argument is not stored, so the title's context is taken from the bound holder's
 * view instead.
 */
class BrowseEquipmentHeaderProvider(recyclerView: RecyclerView, private var startPosition: Int) :
    IViewProvider {
    override fun getStartPosition(): Int = startPosition
    override fun setStartPosition(startPosition: Int) { this.startPosition = startPosition }

    override fun getViewType(position: Int): Int {
        return startPosition
    }

    override fun getViewHolder(viewGroup: ViewGroup, position: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(viewGroup.context).inflate(
            R.layout.layout_service_bundle_view_provider,
            viewGroup, false
        )
        return BrowseEquipmentHeaderViewHolder(view)
    }

    override fun supportsViewHolderType(position: Int): Boolean {
        return canHandle(position)
    }

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as BrowseEquipmentHeaderViewHolder
        holder.titleView.text =
            viewHolder.itemView.context.getString(R.string.browse_equipments)
    }

    override fun canHandle(position: Int): Boolean {
        return position == startPosition
    }

    override fun getItemCount(): Int {
        return 1
    }

    override fun loadData() {

    }

    override fun onItemClicked(position: Int, view: View) {

    }

    /**
     * Only the name text view of the shared layout is looked up, and it holds the header title.
     */
    class BrowseEquipmentHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.tv_service_name)
    }
}
