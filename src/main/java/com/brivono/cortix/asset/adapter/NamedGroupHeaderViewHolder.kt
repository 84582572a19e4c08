/*
 * Header row for a NamedGroup: each bind records the position with setIndex and shows the group's
 * title.
 */
package com.brivono.cortix.asset.adapter

import android.view.View
import android.widget.TextView
import com.brivono.cortix.asset.R
import models.NamedGroup

class NamedGroupHeaderViewHolder(viewType: Int, itemView: View) : CortixViewHolder(viewType = viewType, itemView = itemView) {
    private val titleTextView: TextView = itemView.findViewById(R.id.titleTextView)
    /**
     * Null until the first bind, then the last group bound, so outside code can ask which group
     * this row shows.
     */
    var namedGroup:NamedGroup? = null
        private set
    override fun bindData(position: Int, data: Any?) {
        super.setIndex(position)
        (data as NamedGroup).apply {
            titleTextView.text = title
            namedGroup = this
        }
    }
}
