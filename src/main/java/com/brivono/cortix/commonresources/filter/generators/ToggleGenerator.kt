/*
 * Builds one Switch from the SWITCH entry of a SectionData, adds it to the parent, and writes
 * toggles back into the first SectionDetails. generate must run first, since it sets the lateinit
 * fields that the other methods read. onRefreshViews re-applies the enabled rule after the
 * section's selection changes.
 */
package com.brivono.cortix.commonresources.filter.generators

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Switch
import com.brivono.cortix.commonresources.R
import com.brivono.cortix.commonresources.filter.ViewGeneratortTypeEnum
import com.brivono.cortix.commonresources.filter.models.SectionData
import com.brivono.cortix.commonresources.filter.models.SectionDetails
import com.brivono.cortix.commonresources.filter.models.SectionInfo

class ToggleGenerator : ViewGenerator {

    private lateinit var sectionData: SectionData
    private lateinit var sectionInfo: SectionInfo
    private lateinit var btnSwitch: Switch

    override fun generate(parentView: ViewGroup, data: SectionData) {
        val inflater = LayoutInflater.from(parentView.context)
        sectionData = data
        // Requires contentMap to hold a SWITCH entry, or the !! throws.
        sectionInfo = sectionData?.contentMap?.get(ViewGeneratortTypeEnum.SWITCH)!!
        val layoutSwitch = inflater.inflate(R.layout.layout_switch, parentView, false)
        btnSwitch = layoutSwitch.findViewById(R.id.btn_switch) as Switch
        // The copy holds the same SectionDetails objects, so the listener's writes reach
        // sectionInfo.infoDetails.
        val designList = arrayListOf<SectionDetails>()
        designList.addAll(sectionInfo.infoDetails)
        enableOrDisableViews()

        // Only the first detail is shown; an empty list leaves an unlabeled switch with no
        // listener.
        if (designList.isNotEmpty()) {
            btnSwitch.text = designList[0].name

            btnSwitch.isChecked = designList[0].isSelected

            btnSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
                designList[0].isSelected = isChecked
            }
        }
        parentView.addView(layoutSwitch)
    }

    private fun enableOrDisableViews() {
        // A selectable section enables the switch only while the section is selected.
        if (sectionData.isSelectable) {
            btnSwitch.isEnabled = sectionData.isSelected
        } else {
            btnSwitch.isEnabled = true
        }
    }

    override fun onRefreshViews() {
        enableOrDisableViews()
    }

    override fun getSelectedData(): Any {
        return sectionData
    }

}
