/*
 * Builds a filter form inside parentView from a list of SectionData and reads the user's choices
 * back. generate() clones each section, adds a title TextGenerator plus one generator per
 * content-map type, and stores them under the clone in viewGeneratorMap. The other methods work
 * only on that map, so they see nothing until generate() has run. onAllSelected and updateView
 * change or react to section flags, refresh the matching generators through onRefreshViews and
 * keep selectAllView in step.
 */
package com.brivono.cortix.commonresources.filter

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import com.brivono.cortix.commonresources.filter.generators.CheckboxGenerator
import com.brivono.cortix.commonresources.filter.generators.CustomCheckBoxGenerator
import com.brivono.cortix.commonresources.filter.generators.RadioGenerator
import com.brivono.cortix.commonresources.filter.generators.SpinnerGenerator
import com.brivono.cortix.commonresources.filter.generators.TextGenerator
import com.brivono.cortix.commonresources.filter.generators.ToggleGenerator
import com.brivono.cortix.commonresources.filter.generators.ViewGenerator
import com.brivono.cortix.commonresources.filter.models.SectionData

class ViewGeneratorManager(private val sectionDataList : ArrayList<SectionData>?,
                           private val parentView: ViewGroup ,
                           private val selectAllView : CheckBox
) : IUpdateCallback {

    /**
     * Keyed by the cloned sections and kept in insertion order, so getSelectedData returns
     * sections in the order of sectionDataList; it is filled only by generate().
     */
    private val viewGeneratorMap = LinkedHashMap<SectionData,ArrayList<ViewGenerator>>()

    /**
     * Non-mandatory sections always pass; mandatory ones need a selected detail in every content
     * entry. Example: two entries, one with a selection and one without, give [true, false], so
     * the result is false. A null content map leaves the list empty, and the section passes.
     */
    fun checkValidFilter(sectionData: SectionData): Boolean {
        val emptySelectedList : ArrayList<Boolean> = ArrayList()

        if(sectionData.isMandatoryToSelect) {
            sectionData.contentMap?.forEach {
               val listSelectedBoolean = ArrayList<Boolean>()
                for (details in it.value.infoDetails) {
                    if (details.isSelected) {
                        listSelectedBoolean.add(details.isSelected)
                        break
                    }
                }
                emptySelectedList.add(listSelectedBoolean.contains(true))
            }

            return !emptySelectedList.contains(false)
        }

        return true
    }

    fun generate(){
        // Any exception is only printed: sections handled before it keep their views and map
        // entries, and later sections get none.
        try {
            sectionDataList?.forEach { sectionData ->

                val temSectionData = FilterHelper.cloneData(sectionData)
                // Always add section title
                val textGenerator = TextGenerator(this@ViewGeneratorManager)
                textGenerator.generate(parentView, temSectionData)
                val generators = ArrayList<ViewGenerator>()
                generators.add(textGenerator)

                // generate all the view based on their type
                sectionData.contentMap?.entries?.forEach {
                    when (it.key) {
                        ViewGeneratortTypeEnum.TEXT -> {
                            val textGenerator = TextGenerator()
                            textGenerator.generate(parentView, temSectionData)
                            generators.add(textGenerator)
                        }
                        ViewGeneratortTypeEnum.CHECKBOX -> {
                            val checkboxGenerator = CheckboxGenerator()
                            checkboxGenerator.generate(parentView, temSectionData)
                            generators.add(checkboxGenerator)
                        }
                        ViewGeneratortTypeEnum.RADIO -> {
                            val radioGenerator =
                                RadioGenerator(temSectionData.shouldAlignHorizontal)
                            radioGenerator.generate(parentView, temSectionData)
                            generators.add(radioGenerator)
                        }
                        ViewGeneratortTypeEnum.SPINNER -> {

                            val spinnerGenerator = SpinnerGenerator()
                            spinnerGenerator.generate(parentView, temSectionData)
                            generators.add(spinnerGenerator)

                        }
                        ViewGeneratortTypeEnum.SWITCH -> {

                            val toggleGenerator = ToggleGenerator()
                            toggleGenerator.generate(parentView, temSectionData)
                            generators.add(toggleGenerator)

                        }
                        ViewGeneratortTypeEnum.CUSTOM_CHECKBOX -> {
                            // A null title throws here, and the outer catch turns that into
                            // skipping this section and every later one.
                            val customCheckBoxGenerator = CustomCheckBoxGenerator(temSectionData.title!!)
                            customCheckBoxGenerator.generate(parentView, temSectionData)
                            generators.add(customCheckBoxGenerator)
                        }
                    }
                }

                viewGeneratorMap[temSectionData] = generators
            }
        }catch (ex:Exception)
        {
            ex.printStackTrace()
        }
    }

    /**
     * Reads each section back through its first generator, the title TextGenerator. Selectable
     * sections count only when selected, non-selectable ones always qualify, and either way
     * checkValidFilter must pass.
     */
    fun getSelectedData(): ArrayList<SectionData> {
        val filterList = ArrayList<SectionData>()
        viewGeneratorMap.forEach {
            if(it.value.isNotEmpty()) {
                val data = it.value.first().getSelectedData() as SectionData
                if(data.isSelectable && data.isSelected){
                   if(checkValidFilter(data))
                       filterList.add(data)
                }else if(!data.isSelectable){
                    if(checkValidFilter(data))
                        filterList.add(data)
                }
            }
        }
        return filterList
    }

    /**
     * Sets isSelected on the cloned keys of selectable sections only, then refreshes their
     * generators so the views show the new flag.
     */
    fun onAllSelected(selectedAll: Boolean) {
        viewGeneratorMap.forEach {
            if (it.key.isSelectable) {
                it.key.isSelected = selectedAll
                it.value.forEach { viewGen ->
                    viewGen.onRefreshViews()
                }
            }
        }

    }

    fun setUpSelectAllView() {
        if(selectAllView.visibility == View.VISIBLE) {
            // Checked when no selectable section is unselected; with no selectable sections the
            // filtered list is empty, so the box is checked.
            selectAllView.isChecked = viewGeneratorMap.keys.filter { !it.isSelected && it.isSelectable }.isEmpty()
        }
    }

    override fun updateView(sectionData: SectionData) {
        viewGeneratorMap.forEach{
            // Matches by SectionData equality, then re-syncs the select-all box after the refresh.
            if(it.key == sectionData){
                it.value.forEach {viewGen->
                    viewGen.onRefreshViews()
                }
            }
        }

        setUpSelectAllView()

    }
}
