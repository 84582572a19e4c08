/*
 * Returns a new RGB Color on each call for the fixed colours used when drawing the PDF.
 */
package com.brivono.cortix.pdf.utils.color

import com.brivono.cortix.pdf.models.Color

object ColorUtils {

    fun getWhiteColor() = Color(255, 255, 255)

    fun getBlackColor() = Color(0, 0, 0)

    fun getGreyColor() = Color(154, 154, 154)

    fun getGreenColor() = Color(143, 199, 43)

    fun getHyperLinkColor() = Color(22, 181, 238)
}
