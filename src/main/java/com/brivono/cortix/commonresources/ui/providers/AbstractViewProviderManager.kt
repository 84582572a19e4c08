/*
 * Routes RecyclerView adapter calls to IViewProvider sections, each of which owns some positions
 * and view types. Subclasses fill viewProvidersList in init. The manager sums the item counts,
 * finds a position's provider with canHandle and a view type's provider with
 * supportsViewHolderType, and passes the absolute adapter position on unchanged. It never calls
 * setStartPosition, so the providers' ranges must already agree with the summed count.
 */
package com.brivono.cortix.commonresources.ui.providers

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class AbstractViewProviderManager {
    /**
     * mutableMapOf keeps insertion order, so every lookup below scans providers in the order they
     * were added.
     */
    val viewProvidersList: MutableMap<Int, IViewProvider> = mutableMapOf()

    /**
     * Fills viewProvidersList and loads the data.
     */
    abstract fun init(context: Context)

    fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewProvider = getViewProvider(position)
        viewProvider?.bindViewHolder(holder, position)
    }

    fun getItemCount(): Int {
        var count = 0
        for (viewProvider in viewProvidersList.values) {
            count += viewProvider.getItemCount()
        }
        return count
    }

    fun getViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Throws NullPointerException when no provider supports viewType.
        return getViewHolderProvider(viewType)?.getViewHolder(parent, viewType)!!
    }

    fun getViewHolderProvider(viewType: Int): IViewProvider? {
        var viewHolderProvider: IViewProvider? = null
        for (viewProvider in viewProvidersList.values) {
            if (viewProvider.supportsViewHolderType(viewType)) {
                // There is no break, so when several providers match, the last one in map order
                // wins.
                viewHolderProvider = viewProvider
            }
        }
        return viewHolderProvider
    }

    fun getViewProvider(position: Int): IViewProvider? {
        var viewProvider: IViewProvider? = null
        for (provider in viewProvidersList.values) {
            if (provider.canHandle(position)) {
                viewProvider = provider
            }
        }
        return viewProvider
    }

    fun getViewType(position: Int): Int {
        val viewProvider = getViewProvider(position)
        // Throws NullPointerException for a position that no provider handles, while binding and
        // clicks just skip such positions.
        return viewProvider!!.getViewType(position)
    }

    fun loadData() {
        for (viewProvider in viewProvidersList.values) {
            viewProvider.loadData()
        }
    }

    fun onItemClicked(position: Int, view: View) {
        val viewProvider = getViewProvider(position)
        viewProvider?.onItemClicked(position, view)
    }
}
