/*
 * Supplies one shortcut row at a movable list position for a list made up of `IViewProvider`
 * sections. Both position checks match only `startPosition`, and the view type is the position
 * itself. Binding first shows or hides the favorites and search shortcuts from remote feature
 * flags. It then wires all three shortcut taps to a weakly held listener. The settings shortcut is
 * never hidden.
 */
package com.brivono.cortixportfolio.provider

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.brivono.cortix.commonresources.ui.providers.IViewProvider
import com.brivono.cortixportfolio.R

import java.lang.ref.WeakReference

import models.fcm.IRemoteConfigProvider

/**
 * The listener is held through a `WeakReference`, so once the referent is gone `get()` returns
 * null and taps do nothing.
 */
class ShortcutViewProvider(
    recyclerView: RecyclerView,
    private var startPosition: Int,
    private val listener: WeakReference<ShortcutListener>,
    private var iRemoteConfigProvider: IRemoteConfigProvider
) : IViewProvider {

    interface ShortcutListener {
        fun onNavigateToFavoritesClicked()
        fun onNavigateToSettingsClicked()
        fun onSiteSearchClicked()
    }

    override fun getStartPosition(): Int {
        return startPosition
    }

    override fun supportsViewHolderType(position: Int): Boolean {
        return position == getStartPosition()
    }

    override fun canHandle(position: Int): Boolean {
        return position == getStartPosition()
    }

    /**
     * Using the position as the view type means the type changes whenever `setStartPosition` moves
     * the row.
     */
    override fun getViewType(position: Int): Int {
        return position
    }

    override fun getViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ShortcutViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.row_shortcut_layout, viewGroup, false))
    }

    override fun setStartPosition(position: Int) {
        startPosition = position
    }

    override fun loadData() {

    }

    /**
     * The flags are read again on every bind, so a reused row reflects the current remote config.
     * Each call also replaces the row's earlier click listeners instead of adding to them.
     */
    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        updateShortcutItems(viewHolder)

        viewHolder.itemView.findViewById<LinearLayout>(R.id.shortcut_favorite_icon).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                listener.get()?.onNavigateToFavoritesClicked()
            }
        })

        viewHolder.itemView.findViewById<LinearLayout>(R.id.shortcut_search_icon).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                listener.get()?.onSiteSearchClicked()
            }
        })



        viewHolder.itemView.findViewById<LinearLayout>(R.id.shortcut_settings_icon).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                listener.get()?.onNavigateToSettingsClicked()
            }
        })
    }

    /**
     * The flag keys are "favorites" and "site_search"; a false status collapses the shortcut with
     * GONE so it takes no space.
     */
    fun updateShortcutItems(viewHolder: RecyclerView.ViewHolder)
    {
        if (iRemoteConfigProvider.getFeatureStatus("favorites"))
            viewHolder.itemView.findViewById<LinearLayout>(R.id.shortcut_favorite_icon).visibility = View.VISIBLE
        else
            viewHolder.itemView.findViewById<LinearLayout>(R.id.shortcut_favorite_icon).visibility = View.GONE

        if (iRemoteConfigProvider.getFeatureStatus("site_search"))
            viewHolder.itemView.findViewById<LinearLayout>(R.id.shortcut_search_icon).visibility = View.VISIBLE
        else
            viewHolder.itemView.findViewById<LinearLayout>(R.id.shortcut_search_icon).visibility = View.GONE
    }


    /**
     * This provider always claims exactly one row, matching the single position that `canHandle`
     * accepts.
     */
    override fun getItemCount(): Int {
        return 1
    }

    override fun onItemClicked(position: Int, view: View) {

    }

}
