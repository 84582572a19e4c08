/*
 * Holds the shared PDFont used by the drawing helpers: Times Roman until setFontForPdf replaces
 * it.
 */
package com.brivono.cortix.pdf

import com.tom_roush.pdfbox.pdmodel.font.PDFont
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font

object Fonts {


    var font : PDFont = PDType1Font.TIMES_ROMAN
        private set

    fun setFontForPdf(pdFont:PDFont){
        font = pdFont
    }

}
