/*
 * Supplies a single asset-detail row to a provider-managed RecyclerView. The manager finds the
 * owner of a position through canHandle or supportsViewHolderType, calls getViewHolder to inflate
 * the row, then calls bindViewHolder to push the request details held since construction into the
 * holder.
 */
package com.brivono.cortix.pai.actionablehistory.viewprovider

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.brivono.cortix.commonresources.ui.providers.IViewProvider
import com.brivono.cortix.pai.R
import com.brivono.cortix.pai.actionablehistory.models.ActionableHistoryRequestDetails

class ActionableHistoryAssetDetailsViewProvider(
    recyclerView: RecyclerView,
    private var startPosition: Int,
    private val actionableHistoryRequestDetails: ActionableHistoryRequestDetails
) : IViewProvider
{

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int)
    {
        // Holders of any other type are ignored, so a mismatched view type binds nothing.
        if (viewHolder is ActionableAssetDetailViewHolder)
        {
            viewHolder.bindData(actionableHistoryRequestDetails)
        }
    }

    override fun canHandle(position: Int): Boolean
    {
        // Claims only its start position, which matches getItemCount returning 1.
        return position == getStartPosition()
    }

    override fun setStartPosition(startPosition: Int)
    {
        this.startPosition = startPosition
    }

    override fun getStartPosition(): Int
    {
        return startPosition
    }

    override fun getViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder
    {
        // attachToRoot is false because RecyclerView attaches item views itself.
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.layout_actionable_asset_detail, viewGroup, false)
        return ActionableAssetDetailViewHolder(view)
    }

    override fun loadData()
    {
        // No data to load
    }

    override fun getItemCount(): Int = 1

    // The view type is the start position, for example 1 when site details sit above it at 0.
    override fun getViewType(position: Int): Int = getStartPosition()

    override fun supportsViewHolderType(position: Int): Boolean = canHandle(position)

    override fun onItemClicked(position: Int, view: View)
    {
        // No Op
    }

}
