/*
 * Shows the names of a section's SPINNER details in a drop-down, preselects a selected detail, and
 * on each pick marks only the chosen detail as selected. generate must run before onRefreshViews.
 * onRefreshViews only updates the enabled state and does not rebuild the list after later model
 * changes.
 */
package com.brivono.cortix.commonresources.filter.generators

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner

import com.brivono.cortix.commonresources.R
import com.brivono.cortix.commonresources.filter.ViewGeneratortTypeEnum
import com.brivono.cortix.commonresources.filter.models.SectionData
import com.brivono.cortix.commonresources.filter.models.SectionInfo

class SpinnerGenerator : ViewGenerator {

    private lateinit var sectionData: SectionData

    private lateinit var sectionInfo: SectionInfo

    private lateinit var spinnerView: Spinner

    /**
     * Selectable sections enable the spinner only while the section is selected; other sections
     * keep it enabled.
     */
    private fun enableOrDisableViews() {
        if (sectionData.isSelectable) {
            spinnerView.isEnabled = sectionData.isSelected
        } else
            spinnerView.isEnabled = true
    }

    override fun generate(parentView: ViewGroup, data: SectionData) {
        this.sectionData = data
        // Throws if contentMap or its SPINNER entry is null.
        sectionInfo = sectionData.contentMap?.get(ViewGeneratortTypeEnum.SPINNER)!!
        val list = arrayListOf<String>()
        // -1 means no preselection. If several details are selected, the last one wins: for
        // example, A (selected), B, C (selected) gives position 2.
        var selectedItemPosition = -1
        sectionInfo.infoDetails.forEachIndexed { index, item ->
            list.add(item.name)
            if (item.isSelected) {
                selectedItemPosition = index
            }
        }
        sectionData.contentMap?.get(ViewGeneratortTypeEnum.CHECKBOX)
        val view = LayoutInflater.from(parentView.context).inflate(R.layout.layout_spinner, null, false)
        spinnerView = view.findViewById(R.id.spinner)
        val aa = ArrayAdapter(parentView.context, R.layout.spinner_item, list)
        spinnerView.adapter = aa
        enableOrDisableViews()
        // Skipped when nothing is selected, so the spinner stays on its first entry.
        if (selectedItemPosition >=0)
            if (list.isNotEmpty())
                spinnerView.setSelection(selectedItemPosition)

        // position indexes both the adapter list and infoDetails because the list was built in the
        // same order.
        spinnerView.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                unSelectPrevious(sectionInfo)
                sectionInfo.infoDetails[position].isSelected = true
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        parentView.addView(view)
    }


    override fun getSelectedData(): Any = this.sectionData

    override fun onRefreshViews() {
        enableOrDisableViews()
    }

    /**
     * Clears isSelected on every detail so that only the one set afterwards stays selected.
     */
    fun unSelectPrevious(sectionInfo: SectionInfo) {
        sectionInfo.infoDetails.forEach {
            it.isSelected = false
        }
    }
}
