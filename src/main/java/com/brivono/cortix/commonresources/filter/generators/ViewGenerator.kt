/*
 * Common contract for builders that render a SectionData into a parent view and later report its
 * selection.
 */
package com.brivono.cortix.commonresources.filter.generators

import android.view.ViewGroup
import com.brivono.cortix.commonresources.filter.models.SectionData

interface ViewGenerator {

    fun generate(parentView: ViewGroup, data: SectionData)

    fun getSelectedData(): Any
    fun onRefreshViews()
}
