/*
 * Builds one filter section: a header, an optional "all" checkbox and a two-column grid with one
 * checkbox per SectionDetails item. generate must run first, because every other member reads the
 * lateinit fields it sets. The adapter writes each tick straight into the shared SectionDetails
 * objects, then calls back so the generator can keep the "all" box in step. Clicking "all" writes
 * every item and rebinds the grid, while onRefreshViews re-applies the section's own selected flag
 * to the items and the "all" box.
 */
package com.brivono.cortix.commonresources.filter.generators

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brivono.cortix.commonresources.R
import com.brivono.cortix.commonresources.filter.ViewGeneratortTypeEnum
import com.brivono.cortix.commonresources.filter.models.SectionData
import com.brivono.cortix.commonresources.filter.models.SectionDetails
import com.brivono.cortix.commonresources.filter.models.SectionInfo
import java.util.ArrayList

class CustomCheckBoxGenerator(private var header: String) :
    ViewGenerator {
    private lateinit var customCheckBoxAdapter: CustomCheckBoxAdapter
    private lateinit var sectionData: SectionData
    private lateinit var sectionInfo: SectionInfo
    private lateinit var sectionDetailsList: ArrayList<SectionDetails>
    private lateinit var allCheckBox: AppCompatCheckBox
    /**
     * Enables or disables the "all" box and every row; for a selectable section it follows the
     * section's isSelected.
     */
    private var shouldEnable: Boolean = true

    //Generate the initial state of the views
    override fun generate(parentView: ViewGroup, data: SectionData) {
        this.sectionData = data
        var rootView = LayoutInflater.from(parentView.context).inflate(
            R.layout.layout_custom_checkbox, null, false
        )
        val tvHeader = rootView.findViewById<TextView>(R.id.tv_header)
        val cbAll = rootView.findViewById<AppCompatCheckBox>(R.id.cb_all)
        allCheckBox = cbAll
        tvHeader.text = header
        // A missing or differently typed CUSTOM_CHECKBOX entry makes this cast throw.
        sectionInfo =
            sectionData.contentMap?.get(ViewGeneratortTypeEnum.CUSTOM_CHECKBOX) as SectionInfo
        // A new list, but it holds the same SectionDetails objects, so ticks change the items
        // inside sectionInfo and therefore the data that getSelectedData returns.
        sectionDetailsList = ArrayList()
        sectionDetailsList.addAll(sectionInfo.infoDetails)


        val rvSectionData = rootView.findViewById<RecyclerView>(R.id.rv)
        rvSectionData.layoutManager = GridLayoutManager(parentView.context, 2)
        // Selectable and unselected disables the rows and clears their ticks, selectable and
        // selected enables them with their ticks kept, and a non-selectable section is always
        // enabled.
        if (sectionData.isSelectable) {
            shouldEnable = sectionData.isSelected
            if (!sectionData.isSelected){
                for (sectionDetail in sectionDetailsList) {
                    sectionDetail.isSelected = false
                }
            }
        }else{
            shouldEnable = true
        }
        val checkBoxSelectionListener: (Boolean) -> Unit = { isChecked ->
            onCheckBoxClicked(isChecked)
        }

        customCheckBoxAdapter =
            CustomCheckBoxAdapter(sectionDetailsList,shouldEnable,checkBoxSelectionListener)
        rvSectionData.adapter = customCheckBoxAdapter
        // Runs after the adapter is assigned because the "all" click handler calls
        // notifyDataSetChanged on it.
        initCheckBoxAll()

        parentView.addView(rootView)
    }

    private fun initCheckBoxAll() {
        if (sectionInfo.hasAll) {
            allCheckBox.visibility = View.VISIBLE
        } else {
            allCheckBox.visibility = View.GONE
        }
        allCheckBox.isEnabled = shouldEnable
        // By the time onClick runs the box has already toggled, so isChecked is its new state and
        // is copied to every item.
        allCheckBox.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val isChecked: Boolean = allCheckBox.isChecked
                checkAllItems(isChecked)
                customCheckBoxAdapter.notifyDataSetChanged()
            }
        })
    }

    private fun checkAllItems(check: Boolean) {
        sectionDetailsList.forEach {
            it.isSelected = check
        }
    }

    /**
     * Unticking any item always clears "all"; ticking one sets "all" only when every item is now
     * ticked, for example the third of three.
     */
    private fun onCheckBoxClicked(isChecked: Boolean) {
        if (!isChecked) {
            allCheckBox.isChecked = false
        } else {
            if (checkIfAllChecked()) {
                allCheckBox.isChecked = true
            }
        }
    }

    /**
     * Returns true for an empty list, since no false value is found.
     */
    private fun checkIfAllChecked(): Boolean{
        val boolean: ArrayList<Boolean> = ArrayList()
        sectionDetailsList.forEach {
            boolean.add(it.isSelected)
        }
        return !boolean.contains(false)
    }

    /**
     * Returns the whole SectionData, whose detail items were edited in place.
     */
    override fun getSelectedData(): Any {
        return sectionData
    }


    /**
     * For a selectable section, pushes isSelected onto every item and the "all" box and uses it as
     * the enable flag; otherwise rows stay enabled and ticks are left as they are.
     */
    override fun onRefreshViews() {
        var enableFlag = true
        if (sectionData.isSelectable){
            enableFlag = sectionData.isSelected
            sectionDetailsList.forEach {
                it.isSelected = sectionData.isSelected
            }
            allCheckBox.isChecked = sectionData.isSelected
        }
        allCheckBox.isEnabled = enableFlag
        customCheckBoxAdapter.setEnabled(enableFlag)
        // Rebinding is needed because setEnabled only changes the flag that onBindViewHolder
        // reads.
        customCheckBoxAdapter.notifyItemRangeChanged(0,sectionDetailsList.size)
    }


    /**
     * Binds each SectionDetails to a row and reports every checkbox click through function with
     * the new checked state.
     */
    class CustomCheckBoxAdapter(private var list: ArrayList<SectionDetails>,
                                private var isEnabled: Boolean,
                                val function: (Boolean) -> Unit) :
        RecyclerView.Adapter<ViewHolder>() {

        fun setEnabled(isEnabled: Boolean){
            this.isEnabled = isEnabled
        }
        private fun enableOrDisable(viewHolder: ViewHolder, enable: Boolean) {
            viewHolder.checbox.isEnabled = enable
            viewHolder.itemView.isEnabled = enable
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val details = list[position]
            holder.tvDesc.text = details.desc
            holder.tvHeader.text = details.name
            holder.checbox.isChecked = details.isSelected
            // Every row gets the same enable state; no row is enabled or disabled on its own.
            enableOrDisable(holder,isEnabled)
            // A tap on the row is forwarded to the checkbox, so toggling, storing and the callback
            // all happen in one listener.
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    holder.checbox.performClick()
                }

            })
            holder.checbox.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Stores the tick before the callback runs, so checkIfAllChecked already sees
                    // this item's new state.
                    setData(details, holder.checbox.isChecked)
                    function.invoke(holder.checbox.isChecked)
                }

            })

        }

        override fun getItemCount(): Int = list.size
        internal fun setData(details : SectionDetails, isChecked: Boolean) {
            details.isSelected = isChecked
        }
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ViewHolder {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.card_checkbox_item, parent, false)
            return ViewHolder(v)
        }
    }

    class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val tvHeader = itemView.findViewById<TextView>(R.id.tv_header)
        val checbox = itemView.findViewById<AppCompatCheckBox>(R.id.checkBox)
        val tvDesc = itemView.findViewById<TextView>(R.id.tv_desc)
    }
}
