/*
 * Supplies the single actionable insights header row for a RecyclerView that is assembled from
 * view providers. The row claims exactly its start position, inflates the shared service-bundle
 * layout, and shows a localized title with a visible right arrow. Every tap on the row is passed
 * to the injected header click listener.
 */
package com.brivono.cortix.sitedetails.providers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.brivono.cortix.commonresources.ui.providers.IViewProvider
import com.brivono.cortix.sitedetails.R
import com.brivono.cortix.sitedetails.viewholder.ActionableInsightsHeaderViewHolder

class ActionableInsightsHeaderViewProvider(
    val recyclerView: RecyclerView,
    private var startPosition: Int,
    private val headerClickListener: IActionableInsightsHeaderClickListener
) :
    IViewProvider {
    override fun getStartPosition(): Int = startPosition
    override fun setStartPosition(startPosition: Int) { this.startPosition = startPosition }

    /**
     * The cast relies on the adapter handing back holders made by getViewHolder for this view
     * type. The arrow is set to visible on every bind.
     */
    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        (viewHolder as ActionableInsightsHeaderViewHolder).titleView.text =
            recyclerView.context.getString(R.string.actionable_insights)

        viewHolder.imgRightArrow.visibility = View.VISIBLE

    }


    override fun canHandle(position: Int): Boolean {
        return startPosition == position
    }

    override fun getViewHolder(viewGroup: ViewGroup, position: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(viewGroup.context).inflate(
            R.layout.layout_service_bundle_view_provider,
            viewGroup, false
        )
        return ActionableInsightsHeaderViewHolder(view)
    }

    /**
     * The start position doubles as the view type, so a header at position 0 reports type 0.
     * Providers in one list get distinct types only while their start positions differ.
     */
    override fun getViewType(position: Int): Int {
        return startPosition
    }


    override fun supportsViewHolderType(position: Int): Boolean {
        return canHandle(position)
    }

    override fun loadData() {

    }

    override fun getItemCount(): Int {
        return 1
    }

    /**
     * Position and view are ignored, so any click routed here raises the header callback.
     */
    override fun onItemClicked(position: Int, view: View) {
        headerClickListener.onActionableInsightsHeaderClicked()

    }

    interface IActionableInsightsHeaderClickListener {
        fun onActionableInsightsHeaderClicked()
    }
}
