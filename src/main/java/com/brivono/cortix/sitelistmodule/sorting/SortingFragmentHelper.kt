/*
 * Finds the selected entry in a list of SectionDetails and returns its name, or an empty string
 * when the list is empty or nothing in it is selected.
 */
package com.brivono.cortix.sitelistmodule.sorting

import com.brivono.cortix.commonresources.filter.models.SectionDetails

// Helpers for reading the selected sort options

object SortingFragmentHelper {
    /**
     * getSelectedAssetCategoryName
     * @param categorySectionDetails
     */
    fun getSelectedAssetCategoryName(categorySectionDetails: ArrayList<SectionDetails>): String {
        var selectedCategoryName = ""
        // The scan never stops early, so if several entries are selected the last one in list
        // order wins; for example, with B and C both selected, C is returned.
        categorySectionDetails.forEach { category ->
            if (category.isSelected) {
                selectedCategoryName = category.name
            }
        }
        return selectedCategoryName
    }

    /**
     * getSelectedOrderName
     * @param orderSectionDetails object
     */
    fun getSelectedOrderName(orderSectionDetails: ArrayList<SectionDetails>): String {
        var selectedOrderName = ""
        // The order row follows the same rule: the last selected entry wins, and an empty string
        // is returned when none is selected.
        orderSectionDetails.forEach { order ->
            if (order.isSelected) {
                selectedOrderName = order.name
            }
        }
        return selectedOrderName
    }
}
