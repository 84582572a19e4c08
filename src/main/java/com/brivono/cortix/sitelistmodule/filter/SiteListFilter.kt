/*
 * Builds the filter screen's sections, one per asset category, each holding a spinner of that
 * category's master indicators and a checkbox group of fixed state names.
 * prepareDefaultSectionData is the entry point and hands the list mapping to the two private
 * helpers. An earlier filter is matched to a category by asset category id and restores that
 * category's chosen indicator and states. Without a match, the indicator comes from the default
 * map and every state is checked.
 */
package com.brivono.cortix.sitelistmodule.filter

import com.brivono.cortix.commonresources.filter.ViewGeneratortTypeEnum
import com.brivono.cortix.commonresources.filter.models.SectionData
import com.brivono.cortix.commonresources.filter.models.SectionDetails
import com.brivono.cortix.commonresources.filter.models.SectionInfo
import models.AssetCategory
import models.AssetCategoryMasterIndicator

object SiteListFilter {

    /**
     * A new list is built on each call, so the checkbox labels and the default selection cannot
     * change each other.
     */
    private fun getStatesList(): ArrayList<String> {
        return arrayListOf(
            "Good",
            "Avg",
            "Bavg",
            "Null",
            "NullN"
        )
    }
    /**
     * Marks a state as selected by exact, case-sensitive membership in selectedStates; selected
     * names that are not in states are ignored.
     */
    private fun prepareCheckboxData(
        states: ArrayList<String>,
        selectedStates: List<String>
    ): SectionInfo {
        return SectionInfo(
            infoDetails = ArrayList(states.map {
                SectionDetails(
                    name = it,
                    isSelected = selectedStates.contains(it)
                )
            }),
        )
    }

    /**
     * Every indicator whose id equals the given id is marked, so duplicated ids give several
     * selected rows.
     */
    private fun prepareDropdownData(
        masterIndicators: List<AssetCategoryMasterIndicator>,
        selectedMasterIndicatorId: String?
    ): SectionInfo {
        return SectionInfo(
            infoDetails = ArrayList(masterIndicators.map {
                SectionDetails(
                    name = it.masterIndicatorName,
                    isSelected = it.masterIndicatorId == selectedMasterIndicatorId
                )
            }),
        )
    }

    /**
     * Example: a category with no earlier filter and defaultMi {"c1" to "m2"} gets indicator m2
     * selected, all five states checked, and isSelected false.
     */
    fun prepareDefaultSectionData(
        assetCategoryList: List<AssetCategory>,
        previousFilterData: List<SiteListFilterModel>?,
        defaultMi: Map<String, String>,
    ): ArrayList<SectionData> {
        val results = ArrayList<SectionData>()
        assetCategoryList.forEach { assetCategory ->
            val prevFilter = previousFilterData?.firstOrNull {
                it.assetCategory.assetCategoryId == assetCategory.assetCategoryId
            }
            val sectionDetails = hashMapOf<ViewGeneratortTypeEnum, SectionInfo>()

            // prepare dropdown data
            sectionDetails[ViewGeneratortTypeEnum.SPINNER] = prepareDropdownData(
                masterIndicators = assetCategory.masterIndicators,
                selectedMasterIndicatorId =
                    prevFilter?.assetCategory?.selectedMasterIndicatorId
                        ?: defaultMi[assetCategory.assetCategoryId],
            )


            // store checkbox data
            sectionDetails[ViewGeneratortTypeEnum.CHECKBOX] = prepareCheckboxData(
                states = getStatesList(),
                selectedStates = prevFilter?.selectedStates ?: getStatesList()
            )

            // The section counts as selected only when an earlier filter entry matched this
            // category.
            results.add(
                SectionData(
                    title = assetCategory.assetCategoryName,
                    contentMap = sectionDetails,
                    isMandatoryToSelect = true,
                    isSelectable = true,
                    isSelected = previousFilterData?.isNotEmpty() == true && prevFilter != null
                )
            )
        }
        return results
    }
}
