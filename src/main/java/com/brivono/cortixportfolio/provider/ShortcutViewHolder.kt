/*
 * Holds the inflated shortcut row; the provider does all the binding.
 */
package com.brivono.cortixportfolio.provider

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class ShortcutViewHolder(itemView: View)
    : RecyclerView.ViewHolder(itemView) {
}
