/*
 * Supplies one fixed "Live Connect" header row to a RecyclerView adapter that works through
 * IViewProvider, and forwards a click on it to the listener. The row occupies the single position
 * startPosition, which doubles as its view type, so setStartPosition moves both.
 */
package com.brivono.cortix.liveconnect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.brivono.cortix.commonresources.ui.providers.IViewProvider
import com.brivono.cortix.commonresources.views.CustomHeader1TextView

class LiveConnectViewProvider(
    recyclerView: RecyclerView,
    private var startPosition: Int,
    private val iLiveConnectClickListener: ILiveConnectClickListener,
) : IViewProvider {
    interface ILiveConnectClickListener {
        fun onLiveConnectHeaderClicked()
    }

    override fun getItemCount(): Int {
        return 1
    }

    override fun getStartPosition(): Int = startPosition

    override fun setStartPosition(position: Int) {
        startPosition = position
    }

    /**
     * With startPosition 3, only position 3 and view type 3 are accepted.
     */
    override fun canHandle(position: Int): Boolean {
        return getStartPosition() == position
    }

    override fun supportsViewHolderType(viewType: Int): Boolean = canHandle(viewType)

    override fun getViewType(position: Int): Int = getStartPosition()

    override fun getViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.live_connect_view_provider, parent, false)
        return LiveConnectViewHolder(view)
    }

    /**
     * Nothing to load, because the title is fixed.
     */
    override fun loadData() {

    }

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Assumes the holder came from getViewHolder; any other holder throws ClassCastException.
        val finalViewHolder = viewHolder as LiveConnectViewHolder

        // Title
        finalViewHolder.title.text = "Live Connect"
    }

    override fun onItemClicked(position: Int, view: View) {
        iLiveConnectClickListener.onLiveConnectHeaderClicked()
    }

    class LiveConnectViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val title: CustomHeader1TextView = itemView.findViewById(R.id.tv_service_name)

    }
}
