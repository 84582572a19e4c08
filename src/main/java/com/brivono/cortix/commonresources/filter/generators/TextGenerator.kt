/*
 * Shows a section's title either as a checkbox, when the section is selectable, or as plain text,
 * and stores the checkbox state in the shared SectionData. generate inflates the layout and must
 * run before onRefreshViews. onRefreshViews reapplies the title, the checked state and the click
 * listener from the current data.
 */
package com.brivono.cortix.commonresources.filter.generators

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox

import com.brivono.cortix.commonresources.R
import com.brivono.cortix.commonresources.filter.IUpdateCallback
import com.brivono.cortix.commonresources.filter.models.SectionData

/**
 * When iUpdateCallback is null, clicks only update sectionData.
 */
class TextGenerator(val iUpdateCallback: IUpdateCallback? = null) : ViewGenerator {

    /**
     * Placeholder instance until generate replaces it with the caller's data.
     */
    private var sectionData = SectionData()

    private lateinit var tvTitle: TextView

    private lateinit var chechBox: AppCompatCheckBox



    override fun generate(parentView: ViewGroup, data: SectionData) {
        this.sectionData = data
        val inflater = LayoutInflater.from(parentView.context)
        val view = inflater.inflate(R.layout.layout_text, null, false)
        tvTitle = view.findViewById(R.id.tv_title)
        chechBox = view.findViewById(R.id.cb_title)
        setUpView()
        parentView.addView(view)

    }

    override fun getSelectedData(): Any {
        return  sectionData
    }

    override fun onRefreshViews() {
        setUpView()
    }
    fun setUpView(){
        if (sectionData.isSelectable){
            chechBox.visibility=View.VISIBLE

            chechBox.text=sectionData.title
            chechBox.isChecked=sectionData.isSelected

            // Writes the new checked state into sectionData, then tells the optional callback so
            // it can update other views.
            chechBox.setOnClickListener { 
                sectionData.isSelected=chechBox.isChecked
                iUpdateCallback?.updateView(sectionData)
            }

        }else {
            tvTitle.text=sectionData.title
            tvTitle.visibility=View.VISIBLE
        }
    }
}
