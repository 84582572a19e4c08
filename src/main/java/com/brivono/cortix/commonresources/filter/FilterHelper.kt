/*
 * Makes an independent copy of a SectionData: a new content map, a new SectionInfo for each entry
 * and a new SectionDetails for each detail, with the flags and title carried over.
 * ViewGeneratorManager works on such copies, so selection changes made through the views land on
 * the copy and leave the caller's objects untouched.
 */
package com.brivono.cortix.commonresources.filter

import com.brivono.cortix.commonresources.filter.models.SectionData
import com.brivono.cortix.commonresources.filter.models.SectionDetails
import com.brivono.cortix.commonresources.filter.models.SectionInfo

object FilterHelper {
    fun cloneData(sectionData: SectionData): SectionData {
        val contentMap = HashMap<ViewGeneratortTypeEnum, SectionInfo>()
        // A null source map gives the copy an empty map rather than null.
        sectionData.contentMap?.let { srcContentMap ->
            for ((key, value) in srcContentMap) {
                val infoDetails = ArrayList<SectionDetails>()
                for (detail in value.infoDetails) {
                    infoDetails.add(
                        SectionDetails(
                            name = detail.name,
                            isSelected = detail.isSelected,
                            desc = detail.desc,
                            id = detail.id
                        )
                    )
                }
                // Entries keep the source's keys, but a HashMap iterates by hash, not in the
                // source map's order.
                contentMap[key] = SectionInfo(
                    infoDetails = infoDetails,
                    hasAll = value.hasAll,
                    allSelected = value.allSelected
                )
            }
        }

        return SectionData(
            title = sectionData.title,
            contentMap = contentMap,
            shouldAlignHorizontal = sectionData.shouldAlignHorizontal,
            isMandatoryToSelect = sectionData.isMandatoryToSelect,
            isSelectable = sectionData.isSelectable,
            isSelected = sectionData.isSelected,
            ignoreForValidation = sectionData.ignoreForValidation
        )
    }
}
