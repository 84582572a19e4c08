/*
 * Lists API configurations as rows showing each configurationName, and marks the row at
 * selectedPosition with a checkmark drawable. Clicking a row moves the selection and rebinds both
 * the old and new rows so only one checkmark shows. Callers read selectedPosition once the user is
 * done. It starts at 0, so the first configuration counts as chosen even if no row is tapped.
 */
package com.brivono.cortixandroidportfolio.refactored.fragments

import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivono.cortix.R
import com.brivono.cortixandroidportfolio.CortixApiConfiguration
import com.brivono.cortixandroidportfolio.R as PortfolioR

class RegionAdapter(
    private val configurations: List<CortixApiConfiguration>
) : RecyclerView.Adapter<RegionViewHolder>() {

    /**
     * Position of the currently selected region
     */
    var selectedPosition: Int = 0

    override fun getItemCount():Int {
        return configurations.size
    }

    override fun onBindViewHolder(holder: RegionViewHolder, position: Int) {
        val configuration = configurations[position]

        // Set region name
        holder.itemView.findViewById<TextView>(PortfolioR.id.checkedTextviewRegion).text = configuration.configurationName

        //show the checkmark only on the selected region
        if(position == selectedPosition) {
            holder.itemView.findViewById<TextView>(PortfolioR.id.checkedTextviewRegion).let { txt ->
                txt.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.brivono.cortix.R.drawable.ic_checkmark, 0)
            }
        }
        else {
            // Rows are recycled, so a row that once showed the checkmark must have its drawables
            // cleared here.
            holder.itemView.findViewById<TextView>(PortfolioR.id.checkedTextviewRegion).let { text ->
                text.setCompoundDrawables(null,null,null,null)
            }
        }

        holder.itemView.setOnClickListener { view ->
            view?.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)

            // Update selected position and refresh views
            notifyItemChanged(selectedPosition)
            selectedPosition = holder.adapterPosition
            notifyItemChanged(selectedPosition)
        }
    }

    override fun onCreateViewHolder(parent:ViewGroup, viewType:Int): RegionViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_item_region, parent, false)
        return RegionViewHolder(view)
    }
}
