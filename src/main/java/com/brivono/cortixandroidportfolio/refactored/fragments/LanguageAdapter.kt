/*
 * Lists languages with a checkmark beside the row at selectedPosition, and moves that checkmark to
 * whichever row the user taps.
 */
package com.brivono.cortixandroidportfolio.refactored.fragments

import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brivono.cortix.R
import kotlinx.android.synthetic.main.row_item_language.view.*
import models.Language

class LanguageAdapter(private val languages: List<Language>) : RecyclerView.Adapter<LanguageItemViewHolder>() {

    /**
     * Starts at 0, so the first language is checked before any tap. Callers can read it to get the
     * chosen row.
     */
    var selectedPosition: Int = 0

    override fun getItemCount(): Int {
        return languages.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageItemViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.row_item_language, parent, false)
        return LanguageItemViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: LanguageItemViewHolder, position: Int) {
        val language = languages[position]
        holder.itemView.textviewRowItemLanguage.text = language.label

        // Both branches set the drawable because recycled rows may still carry a checkmark from an
        // earlier bind.
        if (position == selectedPosition) {
            holder.itemView.textviewRowItemLanguage.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_checkmark, 0)
        } else {
            holder.itemView.textviewRowItemLanguage.setCompoundDrawables(null, null, null, null)
        }

        holder.itemView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                v?.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
                // The old row is refreshed before selectedPosition changes and the new row after,
                // so one loses its checkmark and the other gains it. For example, tapping row 3
                // while row 0 is selected rebinds rows 0 and 3.
                notifyItemChanged(selectedPosition)
                selectedPosition = holder.adapterPosition
                notifyItemChanged(selectedPosition)
            }

        })
    }
}
