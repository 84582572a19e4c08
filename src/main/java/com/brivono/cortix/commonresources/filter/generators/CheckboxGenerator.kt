/*
 * Builds a two-column grid of checkboxes for the CHECKBOX section of a SectionData, adding an
 * optional trailing "All" entry. generate must run first: it fills the lateinit fields that every
 * other method reads. Taps go from CheckBoxAdapter through its callback to onItemChecked, which
 * updates the shared list, keeps the "All" entry in step and redraws all rows. getSelectedData and
 * onRefreshViews then read or reset that same list.
 */
package com.brivono.cortix.commonresources.filter.generators

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brivono.cortix.commonresources.R
import com.brivono.cortix.commonresources.filter.ViewGeneratortTypeEnum
import com.brivono.cortix.commonresources.filter.models.SectionData
import com.brivono.cortix.commonresources.filter.models.SectionDetails
import com.brivono.cortix.commonresources.filter.models.SectionInfo

class CheckboxGenerator :ViewGenerator {
    private lateinit var checkBoxAdapter: CheckBoxAdapter
    /**
     * Holds the same SectionDetails objects as sectionInfo.infoDetails, plus the "All" entry when
     * there is one. Changing an item here also changes it in the section data that getSelectedData
     * returns.
     */
    private lateinit var sectionDetailsList:ArrayList<SectionDetails>
    private lateinit var sectionData: SectionData
    private lateinit var sectionInfo: SectionInfo
    private var shouldEnable:Boolean=true
    override fun generate(parentView: ViewGroup, data: SectionData) {

        sectionData=data
        val  sectionLayout  = LayoutInflater.from(parentView.context)
            .inflate(R.layout.layout_checkbox, parentView, false)

        val checkBoxReclyerView=  sectionLayout.findViewById<RecyclerView>(R.id.layout_checkBox)
        // The !! throws if contentMap is null or has no CHECKBOX entry.
        sectionInfo= sectionData.contentMap?.get(ViewGeneratortTypeEnum.CHECKBOX)!!
        sectionDetailsList = arrayListOf()
        sectionDetailsList.addAll(sectionInfo.infoDetails)
        if(sectionInfo.hasAll){
            val allTitle=parentView.context.getString(R.string.all)
            // The "All" entry is not in the list yet, so this checks only the real items. An empty
            // infoDetails gives true.
            val isSelectedState=checkIfAllChecked(false)
            sectionDetailsList.add(SectionDetails(allTitle,isSelectedState))

        }
        checkBoxReclyerView.layoutManager = GridLayoutManager(parentView.context, 2)
        // A selectable section that is not selected has every item cleared and all checkboxes
        // disabled.
        shouldEnable  = if (sectionData.isSelectable) {
            if (sectionData.isSelected) {
                true
            } else {

                for (item in sectionDetailsList) {
                    item.isSelected = false
                }
                false

            }
        } else {
            true
        }
        checkBoxAdapter = CheckBoxAdapter(sectionDetailsList,shouldEnable) { index, isChecked ->
            onItemChecked(index, isChecked, checkBoxReclyerView.context)
        }
        checkBoxReclyerView.adapter=checkBoxAdapter


        parentView.addView(sectionLayout)
    }
    // With excludeAll, the trailing "All" entry (if present) is not counted.
    private fun checkIfAllChecked(excludeAll:Boolean=true):Boolean{
        val selectedArr=arrayListOf<Boolean>()
        if(!excludeAll){
            for (item in 0 until sectionDetailsList.size) {

                selectedArr.add(sectionDetailsList[item].isSelected)
            }
        }
        else{
            if(sectionInfo.hasAll){
                for (item in 0 until sectionDetailsList.size-1) {
                    selectedArr.add(sectionDetailsList[item].isSelected)
                }
            }
            else{
                for (item in 0 until sectionDetailsList.size) {
                    selectedArr.add(sectionDetailsList[item].isSelected)
                }
            }
        }
        return !selectedArr.contains(false)

    }
    /**
     * Called with the adapter position and the checkbox's new state. Example: items A checked and
     * B unchecked with "All". Checking B sets B to true, then the "All" entry to
     * checkIfAllChecked() = true, and allSelected to true.
     */
    private fun onItemChecked(
        index: Int,
        selected: Boolean,
        context: Context
    ) {

        sectionDetailsList[index].isSelected=selected
        // The "All" entry is recognised by its display name, so every entry, including "All"
        // itself, takes its state.
        if(sectionDetailsList[index].name==context.getString(R.string.all)) {

            for (item in sectionDetailsList) {
                item.isSelected = selected

            }
        } else{

            if (sectionInfo.hasAll) {
                sectionDetailsList[sectionDetailsList.size-1].isSelected=checkIfAllChecked()
            }

        }
        sectionInfo.allSelected=checkIfAllChecked()

        // Refreshes every row because one tap can change the "All" entry or all of the items.
        checkBoxAdapter.notifyItemRangeChanged(0, sectionDetailsList.size)
    }
    override fun getSelectedData(): Any {
        val selectedArr=arrayListOf<Boolean>()
        for (item in sectionDetailsList) {

            selectedArr.add(item.isSelected)
        }




        // The "All" entry is counted here too, unlike in onItemChecked.
        sectionInfo.allSelected=!selectedArr.contains(false)
        return sectionData
    }

    /**
     * Resets every item to the section's own selected state, then enables or disables the rows to
     * match.
     */
    override fun onRefreshViews() {
        val checkState: Boolean
        if (sectionData.isSelectable) {
            checkState = sectionData.isSelected
            for (item in sectionDetailsList) {
                item.isSelected = sectionData.isSelected
            }
        } else {
            checkState = true
        }
        checkBoxAdapter.shouldEnable = checkState
        checkBoxAdapter.notifyItemRangeChanged(0, sectionDetailsList.size)

    }

    class CheckBoxAdapter(
        private val list: ArrayList<SectionDetails>,
        var shouldEnable: Boolean,
        val func: (Int, Boolean) -> Unit
    ) :
        RecyclerView.Adapter<CheckBoxAdapter.ViewHolder>() {

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val checkbox = itemView.findViewById<AppCompatCheckBox>(R.id.cb_item)
        }

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = list[position]
            // A tap on the row triggers performClick, which toggles the checkbox before its
            // listener reads isChecked.
            holder.itemView.setOnClickListener {
                holder.checkbox.performClick()
            }
            holder.checkbox.setOnClickListener {

                // The position is captured at bind time.
                func(position, holder.checkbox.isChecked)
            }
            // Setting isChecked here does not call func, because only a click listener is
            // attached.
            holder.checkbox.isChecked = item.isSelected
            holder.checkbox.text = item.name

            holder.checkbox.isEnabled = shouldEnable
            holder.itemView.isEnabled = shouldEnable
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val layout = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_item_check_box_filter, parent, false)
            return ViewHolder(layout)
        }

    }

}
