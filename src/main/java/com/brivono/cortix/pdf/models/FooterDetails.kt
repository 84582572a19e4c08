/*
 * Mutable footer settings with defaults: the footer text, a 60pt height, 10pt text, a green fill
 * and grey text.
 */
package com.brivono.cortix.pdf.models

import com.brivono.cortix.pdf.utils.color.ColorUtils

class FooterDetails{
    var title : String = "©EXAMPLE CORP 2020"
    var height: Float = 60f
    var textAttributes = TextAttributes(10f)
    var fillColor: Color = ColorUtils.getGreenColor()
    var textColor: Color = ColorUtils.getGreyColor()
}
