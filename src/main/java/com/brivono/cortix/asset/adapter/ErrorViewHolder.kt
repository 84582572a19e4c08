/*
 * Shows an error row: bindData puts the error's message into the title, and getRetryButton hands
 * out the retry button so the adapter can attach its own click action on each bind.
 */
package com.brivono.cortix.asset.adapter

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.brivono.cortix.asset.R

class ErrorViewHolder(index: Int, itemView: View, clickListener: HistoryAdapter.HistoryAdapterListener) :
    CortixViewHolder(index, itemView) {
    private val titleTextView: TextView
    private val reTryButton: Button

    override fun bindData(position: Int, item: Any?) {
        // The item must be an Error; any other type, null included, makes this cast throw.
        val error=item as Error
        titleTextView.text=error.message
    }

    init {
        titleTextView=itemView.findViewById<TextView>(R.id.titleTextView)
        reTryButton=itemView.findViewById<Button>(R.id.retryButton)
    }

    fun getRetryButton():Button{
        return reTryButton
    }
}
