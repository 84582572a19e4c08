/*
 * ViewGeneratorManager implements this to refresh the views of a changed section.
 */
package com.brivono.cortix.commonresources.filter

import com.brivono.cortix.commonresources.filter.models.SectionData

interface IUpdateCallback {
    fun updateView(sectionData: SectionData)
}
