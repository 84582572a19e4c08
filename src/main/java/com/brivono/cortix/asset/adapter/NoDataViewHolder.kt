/*
 * Placeholder row for an empty state: it looks up its title view but binds no data, so the
 * layout's own content stays shown.
 */
package com.brivono.cortix.asset.adapter

import android.view.View
import android.widget.TextView
import com.brivono.cortix.asset.R

class NoDataViewHolder(viewType: Int, itemView: View) : CortixViewHolder(viewType = viewType, itemView = itemView) {
    init {
        val titleTextView: TextView = itemView.findViewById(R.id.titleTextView)
    }

    override fun bindData(position: Int, data: Any?) {

    }
}
