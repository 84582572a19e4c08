package com.brivono.cortix.commonresources.filter.generators

/**
 * Callers cast the result of getSelectedData; ToggleGenerator returns its SectionData.
 */
interface ViewGenerator {

    fun getSelectedData(): Any
    fun onRefreshViews()
}
