/*
 * Holds the option list for one content type, plus a fixed hasAll flag and a mutable allSelected
 * flag.
 */
package com.brivono.cortix.commonresources.filter.models

class SectionInfo constructor(
    val infoDetails: List<SectionDetails>,
    val hasAll: Boolean = false,
    var allSelected: Boolean = false
)
