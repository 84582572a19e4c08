/*
 * Describes one filter section, with its content keyed by generator type and its layout and
 * validation flags. isSelected is the only mutable field, and ToggleGenerator reads it to enable
 * its switch.
 */
package com.brivono.cortix.commonresources.filter.models

import com.brivono.cortix.commonresources.filter.ViewGeneratortTypeEnum

data class SectionData constructor(
    val title: String? = "",
    val contentMap: HashMap<ViewGeneratortTypeEnum, SectionInfo>? = null,
    val shouldAlignHorizontal: Boolean = false,
    val isMandatoryToSelect : Boolean = true,
    val isSelectable : Boolean =  false,
    var isSelected : Boolean = false,
    val ignoreForValidation : Boolean = false
)
