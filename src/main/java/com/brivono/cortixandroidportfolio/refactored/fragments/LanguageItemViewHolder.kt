/*
 * Plain view holder for language rows; LanguageAdapter reaches the row's views through itemView.
 */
package com.brivono.cortixandroidportfolio.refactored.fragments

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class LanguageItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
}
