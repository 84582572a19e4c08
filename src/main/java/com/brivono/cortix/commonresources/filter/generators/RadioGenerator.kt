/*
 * Builds a radio-button group from the RADIO entry of a section's content map, with an optional
 * "All" button, and writes the user's choice back into the shared SectionDetails and SectionInfo
 * objects. generate must run first because it sets the lateinit fields. onRefreshViews then clears
 * the group and rebuilds it from the current model state. getSelectedData returns the same
 * SectionData that the click listeners have changed.
 */
package com.brivono.cortix.commonresources.filter.generators

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioGroup

import androidx.appcompat.widget.AppCompatRadioButton

import com.brivono.cortix.commonresources.R
import com.brivono.cortix.commonresources.filter.ViewGeneratortTypeEnum
import com.brivono.cortix.commonresources.filter.models.SectionData
import com.brivono.cortix.commonresources.filter.models.SectionDetails
import com.brivono.cortix.commonresources.filter.models.SectionInfo

/**
 * isHorizontal only switches the group to horizontal orientation; when it is false the group keeps
 * the layout's own orientation.
 */
class RadioGenerator(private var isHorizontal: Boolean = false) : ViewGenerator {

    private lateinit var sectionData: SectionData

    private lateinit var sectionInfo: SectionInfo

    private lateinit var parentView: ViewGroup

    private lateinit var view: View

    lateinit var radioLayout: RadioGroup

    lateinit var allRadioButton: AppCompatRadioButton

    /**
     * Recomputed before each build; when false, every button is disabled, including All.
     */
    private var shouldEnableItems = true


    /**
     * Returns true when no detail is unselected, so an empty infoDetails list also counts as all
     * checked; generateViews then checks All and sets allSelected.
     */
    private fun checkIfAllItemsAreChecked(): Boolean {
        val isSelectedList = arrayListOf<Boolean>()
        sectionInfo.infoDetails.forEach {
            isSelectedList.add(it.isSelected)
        }
        return !isSelectedList.contains(false)
    }

    /**
     * A selectable section enables its buttons only while the section itself is selected; a
     * non-selectable section always enables them.
     */
    private fun enableOrDisableViews() {
        shouldEnableItems = if (sectionData.isSelectable)
            sectionData.isSelected
        else
            true
    }

    private fun generateViews() {
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, 1F
        )
        // The copy holds the same SectionDetails objects, so setting isSelected through it also
        // changes sectionInfo's items.
        val detailsCopy = arrayListOf<SectionDetails>()
        detailsCopy.addAll(sectionInfo.infoDetails)
        for (item in detailsCopy) {
            val radioButton = AppCompatRadioButton(parentView.context)
            radioButton.text = item.name
            radioButton.tag = item.name
            // Clearing every item and allSelected first keeps at most one item marked; by the time
            // this runs the clicked button is checked, so this normally stores true.
            radioButton.setOnClickListener {
                unSelectPrevious(sectionInfo)
                item.isSelected = radioButton.isChecked
            }
            radioButton.layoutParams = params
            radioLayout.addView(radioButton)
            radioButton.isEnabled = shouldEnableItems
            // While All is chosen, the individual buttons stay unchecked even if their items are
            // marked selected.
            if (!sectionInfo.allSelected) {
                if (item.isSelected) {
                    radioButton.isChecked = true
                }
            }
        }
        if (sectionInfo.hasAll) {
            radioLayout.addView(allRadioButton)
            allRadioButton.isEnabled = shouldEnableItems
            radioLayout.layoutParams = params
        }
        if (sectionInfo.hasAll) {
            if (sectionInfo.allSelected) {
                allRadioButton.isChecked = true
            }
        }
        // Marks every item selected and sets allSelected, so a later rebuild also shows All as
        // chosen.
        allRadioButton.setOnClickListener {
            detailsCopy.forEach {
                it.isSelected = true
            }
            sectionInfo.allSelected = true
        }
        // On refresh the inflated view is already attached, so this adds it only on the first
        // build.
        if (view.parent == null) parentView.addView(view)
        if (checkIfAllItemsAreChecked()) {
            allRadioButton.isChecked = true
            sectionInfo.allSelected = true
        }
    }

    /**
     * Expects infoDetails to be an ArrayList because of the cast; it clears every item and the All
     * flag together.
     */
    private fun unSelectPrevious(info: SectionInfo) {
        (info.infoDetails as ArrayList<SectionDetails>).forEach {
            it.isSelected = false
        }
        info.allSelected = false
    }

    override fun generate(parentView: ViewGroup, data: SectionData) {
        this.sectionData = data
        this.parentView = parentView

        // Throws if contentMap or its RADIO entry is null.
        sectionInfo = sectionData.contentMap?.get(ViewGeneratortTypeEnum.RADIO)!!
        val inflater = LayoutInflater.from(parentView.context)
        view = inflater.inflate(R.layout.layout_radio, parentView, false)
        radioLayout = view.findViewById(R.id.radio_group)

        if (isHorizontal) {
            radioLayout.orientation = RadioGroup.HORIZONTAL
        }
        allRadioButton = AppCompatRadioButton(parentView.context)
        allRadioButton.text = allRadioButton.context.getString(R.string.all)
        enableOrDisableViews()
        generateViews()
    }

    override fun getSelectedData(): Any = this.sectionData

    /**
     * Removing all buttons, including allRadioButton, lets the same All button be added again
     * without already having a parent.
     */
    override fun onRefreshViews() {
        radioLayout.removeAllViews()
        enableOrDisableViews()
        generateViews()
    }

}
