/*
 * Draws filled rectangles and stacks lines of white text on a content stream the caller supplies;
 * neither function opens or closes that stream.
 */
package com.brivono.cortix.pdf.utils.rectangle

import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.font.PDFont
import com.brivono.cortix.pdf.models.Color
import com.brivono.cortix.pdf.models.TextAttributes
import com.brivono.cortix.pdf.utils.color.ColorUtils
import com.brivono.cortix.pdf.utils.table.TableUtils
import com.brivono.cortix.pdf.utils.text.TextUtils

class RectangleUtils {


    companion object {

        fun drawRectangle(
            x: Float,
            y: Float,
            width: Float,
            height: Float,
            pdContentStream: PDPageContentStream,
            fillColor: Color
        ) {
            // The fill colour stays set on the stream after this call, so later fills and text use
            // it until it is changed.
            pdContentStream.setNonStrokingColor(fillColor.r, fillColor.g, fillColor.b)
            pdContentStream.addRect(x, y, width, height)
            pdContentStream.fill()
        }


        fun insertText(
            contentList: ArrayList<String?>,
            x: Float, y: Float,
            width: Float,
            fontSize: Float,
            font: PDFont,
            pdPageContentStream: PDPageContentStream,
            rectHeight: Float
        ) {

            // set the text color to white

            val whiteColor = ColorUtils.getWhiteColor()
            val blackColor = ColorUtils.getBlackColor()
            pdPageContentStream.setNonStrokingColor(whiteColor.r, whiteColor.g, whiteColor.b)
            font.fontDescriptor.fontBoundingBox.height

            // Each entry is drawn at the running baseline, then the baseline drops by that entry's
            // measured height with zero padding; null entries count as empty text.
            var textHeight = y
            contentList.forEach { value ->
                TableUtils.drawMultiLineText(
                    value ?: "",
                    x,
                    textHeight,
                    width,
                    pdPageContentStream,
                    font,
                    fontSize,
                )
                val contentHeight = TextUtils.getContentHeight(
                    value ?: "", TextAttributes(
                        fontSize = fontSize
                    ),
                    width,
                    0f
                )
                // For example, starting at y 100 with heights 12 and 24, the entries draw at 100
                // and 88, leaving the running value at 64.
                textHeight -= contentHeight
            }
            // restore the color to black
            pdPageContentStream.setNonStrokingColor(blackColor.r, blackColor.g, blackColor.b)
        }

    }
}
