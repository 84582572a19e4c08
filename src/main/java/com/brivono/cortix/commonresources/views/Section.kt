/*
 * Immutable segment description: label text, a count that weights its width, and a colour int.
 */
package com.brivono.cortix.commonresources.views

import androidx.annotation.ColorInt

data class Section(
    val text: String,
    val count: Int,
    @ColorInt val color: Int
)
