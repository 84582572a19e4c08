/*
 * Estimates how tall text will be in a PDF by simulating line wrapping. Each method grows a line
 * piece by piece until its measured width passes a limit, starts a new line, then multiplies the
 * line count by a per-line height. All sizes come from getTextWidth and getTextHeight, which
 * measure with the shared Fonts.font scaled by font size.
 */
package com.brivono.cortix.pdf.utils.text

import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import com.tom_roush.pdfbox.pdmodel.font.PDFont
import com.brivono.cortix.pdf.Fonts
import com.brivono.cortix.pdf.models.Padding
import com.brivono.cortix.pdf.models.TextAttributes

class TextUtils {
    companion object {
        fun getContentHeight(
            content: String,
            textAttributes: TextAttributes,
            width: Float,
            margin: Float,
        ): Float {
            var textHeight = getTextHeight(textAttributes)
            var contentList: ArrayList<String> = java.util.ArrayList()
            var line = ""
            var i = 0
            // Splitting on an empty pattern cuts between characters, so lines break at any
            // character rather than at word boundaries.
            val words: List<String> = content.split("".toRegex())
            while (i < words.size) {
                val textWidth: Float = getTextWidth(textAttributes, "$line${words[i]}")
                // Once adding the next piece would pass width minus margin, the current line is
                // closed and the piece starts the next one.
                if (textWidth > width - margin) {
                    contentList.add(line)
                    line = words[i]
                } else {
                    line += words[i]
                }
                i++
            }
            contentList.add(line)
            var height = 0f
            for (text in contentList) {
                height += textHeight + textAttributes.lineSpace
            }
            // Every line costs text height plus lineSpace, and margin is added once: 3 lines with
            // height 12, lineSpace 2 and margin 10 give 3 × 14 + 10 = 52.
            return height + margin
        }

        fun getContentHeightForHeader(
            content: String,
            textAttributes: TextAttributes,
            width: Float,
            margin: Float,
        ): Float {
            var textHeight = getTextHeight(textAttributes)
            var contentList: ArrayList<String> = java.util.ArrayList()
            var line = ""
            var i = 0
            // Splitting on single spaces makes whole words move to the next line.
            val words: List<String> = content.split(" ".toRegex())
            while (i < words.size) {
                // A space is put back between words; a trailing space left on a line that then
                // breaks is not measured, since getTextWidth trims.
                if (line.isNotEmpty()){
                    line += " "
                }
                val textWidth =getTextWidth(textAttributes, "$line${words[i]}")
                if (textWidth > width - margin) {
                    contentList.add(line)
                    line = words[i]
                } else {
                    line += words[i]
                }
                i++
            }
            contentList.add(line)
            var height = 0f
            for (text in contentList) {
                height += textHeight + textAttributes.lineSpace
            }
            return height + margin
        }

        fun getHeight(
            contentList: java.util.ArrayList<String>,
            font: PDFont,
            fontSize: Float,
            lineSpacing: Float,
            width: Float,
            padding: Padding,
        ): Float {
            // Each paragraph is measured against the width inside left and right padding, and the
            // break test below subtracts padding.left once more.
            val maxTextWidth = width - padding.left - padding.right
            var height = padding.top + padding.bottom
            var textHeight = getTextHeight(
                TextAttributes(
                    fontSize = fontSize
                )
            )
            contentList.forEach { text ->
                var line = ""
                var i = 0
                val words: List<String> = text.split("".toRegex())
                var contentList: ArrayList<String> = java.util.ArrayList()
                while (i < words.size) {
                    val textWidth = getTextWidth(
                        TextAttributes(
                            fontSize = fontSize
                        ), "$line${words[i]}"
                    )
                    if (textWidth > maxTextWidth - padding.left) {
                        contentList.add(line)
                        line = words[i]
                    } else {
                        line += words[i]
                    }
                    i++
                }
                contentList.add(line)
                // Every wrapped line gets textHeight plus (lines − 1) × lineSpacing, so 3 lines
                // with textHeight 10 and lineSpacing 2 add 3 × (10 + 4) = 42; a single line adds
                // only textHeight.
                val lineHeight = if (contentList.size > 1) (contentList.size - 1) * lineSpacing else 0f
                contentList.forEach { textList ->
                    height += (textHeight + lineHeight)
                }
            }
            return height
        }

        fun getTextHeight(textAttributes: TextAttributes): Float {
            val fontLocal = Fonts.font
            val boundingBox: PDRectangle = fontLocal.fontDescriptor.fontBoundingBox
            // The bounding box is in units of 1/1000 of the font size, so a box height of 1200 at
            // size 10 gives 12.
            return boundingBox.height / 1000 * textAttributes.fontSize
        }

        fun getTextWidth(textAttributes: TextAttributes, text: String): Float {
            // Leading and trailing spaces are dropped before measuring; a string width of 5000 at
            // size 12 gives 60.
            return Fonts.font.getStringWidth(text.trim()) / 1000 * textAttributes.fontSize
        }
    }
}
