/*
 * Base class for the history list's row holders; each subclass fills its row through bindData.
 */
package com.brivono.cortix.asset.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class CortixViewHolder(viewType: Int, itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun setIndex(index: Int) {

    }
    abstract fun bindData(position: Int, item: Any?)

}
