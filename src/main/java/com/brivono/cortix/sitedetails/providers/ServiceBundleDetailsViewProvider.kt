/*
 * Shows a fixed service bundle name as a single row at the provider's start position. Like its
 * sibling providers, it owns one position (item count 1) and reports that position as its view
 * type. It inflates the shared service-bundle layout into a ServiceBundleViewHolder and writes the
 * name on bind. It loads nothing and ignores clicks.
 */
package com.brivono.cortix.sitedetails.providers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.brivono.cortix.commonresources.ui.providers.IViewProvider
import com.brivono.cortix.sitedetails.R
import com.brivono.cortix.sitedetails.viewholder.ServiceBundleViewHolder

class ServiceBundleDetailsViewProvider(
    recyclerView: RecyclerView,
    private var startPosition: Int,
    private val serviceBundleName: String
) :
    IViewProvider {
    override fun getStartPosition(): Int = startPosition
    /**
     * Moving the start position also moves the view type and the only position canHandle accepts.
     * For example, changing it from 2 to 3 makes the row answer at index 3.
     */
    override fun setStartPosition(startPosition: Int) { this.startPosition = startPosition }


    override fun supportsViewHolderType(position: Int): Boolean {
        return canHandle(position)
    }

    override fun getViewType(position: Int): Int {
        return startPosition
    }

    override fun getViewHolder(viewGroup: ViewGroup, position: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(viewGroup.context).inflate(
            R.layout.layout_service_bundle_view_provider,
            viewGroup, false
        )
        return ServiceBundleViewHolder(view)
    }

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = viewHolder as ServiceBundleViewHolder
        item.serviceBundleName.text = serviceBundleName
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

}
