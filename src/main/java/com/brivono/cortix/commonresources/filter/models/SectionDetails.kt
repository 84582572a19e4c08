/*
 * One serializable option with a name and id; isSelected is mutable so views can record the user's
 * choice.
 */
package com.brivono.cortix.commonresources.filter.models

import java.io.Serializable

class SectionDetails constructor(
    val name: String,
    var isSelected: Boolean = false,
    val desc: String? = "",
    val id: String = "",
    isShown: Boolean = true
):Serializable {

    // Visibility is accepted but not stored.
    fun setShown(shown: Boolean) {}
}
