/*
 * Draws grid tables, wrapped text and rating images into a PDF through PDFBox content streams held
 * by ContentStreamCreator and PageCreator. drawTable walks the rows from top to bottom and
 * measures each row's height with getMaxLinesInARow. When the next row would pass Page.endY, it
 * starts a new A4 page with a heading box and a repeated column header row. It then draws the grid
 * lines and hands the cells to insertText, which sends each cell to a centered character-wrapped
 * or word-wrapped renderer, or to drawImage in column 6. The drawMultiLine helpers stand apart:
 * they break text to fit, draw it line by line in PDF coordinates, where y shrinks toward the page
 * bottom, and report the height used.
 */
package com.brivono.cortix.pdf.utils.table

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import com.tom_roush.pdfbox.pdmodel.font.PDFont
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory
import com.brivono.cortix.pdf.Fonts
import com.brivono.cortix.pdf.Page
import com.brivono.cortix.pdf.R
import com.brivono.cortix.pdf.addHeadingBox
import com.brivono.cortix.pdf.models.Color
import com.brivono.cortix.pdf.models.MeasureModel
import com.brivono.cortix.pdf.models.Padding
import com.brivono.cortix.pdf.models.TextAttributes
import com.brivono.cortix.pdf.providers.ContentStreamCreator
import com.brivono.cortix.pdf.providers.DocumentCreator
import com.brivono.cortix.pdf.providers.PageCreator
import com.brivono.cortix.pdf.utils.color.ColorUtils
import com.brivono.cortix.pdf.utils.text.TextUtils
import java.io.InputStream

object TableUtils {

    /**
     * Draws content as rows of equal-width cells between x and maxWidth, starting at y and moving
     * down. tempX is the left edge for cell text and can differ from the grid's x. Column count
     * and cell width come from the first row only. headerDetails fills the heading box of each
     * continuation page, and columnList is repeated as the first row there.
     */
    fun drawTable(
        content: ArrayList<ArrayList<String>>,
        x: Float,
        y: Float,
        maxWidth: Float,
        tempX: Float,
        padding: Float,
        textAttributes: TextAttributes,
        context: Context,
        headerDetails: ArrayList<String>,
        columnList: ArrayList<String>,
    ) {
        // Starts on whatever stream ContentStreamCreator currently holds and is reassigned after
        // each page break, since the old stream belongs to the previous page.
        var contentStream = ContentStreamCreator.currentStream

        val topColor: Color = ColorUtils.getBlackColor()
        // Starts at -1 so the first row gets index 0, which marks it as the header row drawn
        // without a rating image.
        var rowIndex = -1
        var cellWidth = 0F
        var numOfColumn = 0
        // Empty until the first row is measured; it then holds the numOfColumn + 1 vertical
        // boundaries that every row reuses.
        var xAxis = floatArrayOf()
        var tempY = y
        val iterator = content.listIterator()
        // lastIndex forces the column header row on a new page to draw column 6 as text; requeued
        // marks that the next row from the iterator is the one pushed back by a page break.
        var lastIndex = false
        var requeued = false
        while (iterator.hasNext()) {
            var header: ArrayList<String> = iterator.next()
            rowIndex++
            // A re-queued row is drawn on its fresh page even if it does not fit there.
            val skipBreak = requeued
            requeued = false

            var imageObject = true
            if (cellWidth == 0F) {
                numOfColumn = header.size
                // Example: x = 30, maxWidth = 570 and 8 cells give (570 - 30) / 8 = 67.5 points
                // per column.
                cellWidth = (maxWidth - x) / numOfColumn
            }

            // A row containing the equip_display_name string is a title row, measured and drawn
            // with word wrapping instead of character wrapping.
            var isTittle = header.contains(context.getString(R.string.equip_display_name))
            // Bottom edge of this row; the row height is never less than 50 points.
            var lastLineY: Float = tempY - getMaxLinesInARow(
                header, cellWidth,
                textAttributes.fontSize, padding, isTittle
            )
            if (xAxis.isEmpty()) xAxis = getXAxis(x, maxWidth, numOfColumn, cellWidth)

            // Breaks when the row bottom would land at or below Page.endY; without the skipBreak
            // check, a row taller than an empty page would keep requesting new pages.
            if (lastLineY <= Page.endY && !skipBreak) {
                //  can't add more table. Put in one more page.
                PageCreator.getNewPage(
                    PDRectangle.A4,
                    context
                )
                contentStream = ContentStreamCreator.currentStream

                contentStream.setNonStrokingColor(
                    topColor.r,
                    topColor.g,
                    topColor.b
                )

                val nextPage: PDPage = PageCreator.currentPage
                val width = PageCreator.currentPage.mediaBox
                // The heading box is the page width minus 60 wide, and its returned height decides
                // where the table resumes.
                val withTopHeaderSize = nextPage.addHeadingBox(
                    headerDetails, width.width - 60,
                    TextAttributes(16f), contentStream, Page.startX, Page.startY,
                    Padding(padding)
                )
                tempY = Page.startY - withTopHeaderSize - 30

                // Re-queue the current row for the new page and draw the column header first.
                iterator.add(header)
                iterator.previous()
                lastIndex = true
                requeued = true
                // This pass now draws columnList at the top of the new page, measured with its own
                // title check.
                header = columnList
                isTittle = header.contains(context.getString(R.string.equip_display_name))
                lastLineY =
                    tempY - getMaxLinesInARow(
                        header, cellWidth,
                        textAttributes.fontSize, padding, isTittle
                    )
            }

            drawHorizontalLine(contentStream, numOfColumn, xAxis, tempY)
            contentStream.setFont(Fonts.font, textAttributes.fontSize)
            // The first row, and a column header row after a break, draw column 6 as text; every
            // other row gets a rating image there.
            if (rowIndex <= 0) {
                imageObject = false
            }
            if (lastIndex) {
                imageObject = false
                lastIndex = false
            }
            insertText(
                tempX, padding, tempY, header,
                cellWidth, contentStream, Fonts.font, textAttributes.fontSize,
                tempY - lastLineY, context, imageObject, isTittle
            )
            // Side lines run from the row's top to its bottom, one per column boundary.
            drawVerticalLine(contentStream, numOfColumn, xAxis, tempY, lastLineY)

            drawHorizontalLine(contentStream, numOfColumn, xAxis, lastLineY)
            // The next row starts where this one ended, so the two rows share the border line.
            tempY = lastLineY
        }
    }

    /**
     * Wraps text into lines whose right end, x plus text width, stays within width - padding, so
     * width is an absolute right edge, not a length. Without hasColon the text is split into
     * single characters; the empty regex also yields empty pieces at both ends, which add nothing.
     * With hasColon it is split on spaces and rejoined with one space. A piece wider than the room
     * sits alone on its line and overflows. Returns lines times text height, e.g. 3 lines at 12
     * points give 36.
     */
    fun drawMultiLine(
        text: String,
        x: Float,
        y: Float,
        width: Float,
        contentStream: PDPageContentStream,
        font: PDFont,
        fontSize: Float,
        padding: Float = 0F,
        hasColon: Boolean = false
    ): Float {
        var startY = y

        val textHeight = TextUtils.getTextHeight(TextAttributes(fontSize))
        val message = ArrayList<String>()
        var currentLine = ""
        val splitText: List<String> =
            if (hasColon) text.split(" ".toRegex()) else text.split("".toRegex())
        for (textArray in splitText) {
            // The separating space is added before measuring, so a line that wraps keeps a
            // trailing space, which trim() removes when the line is drawn.
            if (hasColon && currentLine.isNotEmpty()) currentLine += ' '
            if (TextUtils.getTextWidth(
                    TextAttributes(fontSize),
                    currentLine + textArray
                ) + x > width - padding
            ) {
                if (currentLine.isNotEmpty()) message.add(currentLine)
                currentLine = textArray
            } else currentLine += textArray
        }
        message.add(currentLine) // Add the remaining line.
        var heightVal = 0F
        for (i in message) {
            contentStream.beginText()
            contentStream.setFont(font, fontSize)
            contentStream.newLineAtOffset(x, startY)
            contentStream.showText(i.trim())
            contentStream.endText()
            startY -= textHeight
            heightVal += textHeight
        }
        return heightVal
    }


    /**
     * Character-wrapped like drawMultiLine, but with addIndent set, every line after the first is
     * drawn at x = 30, even though the breaks were measured from the original x. Returns a height
     * of (lines - 1) times text height, which is 0 for one line and 24 for 3 lines at 12, plus the
     * width of the last line drawn.
     */
    fun drawMultiLineText(
        text: String,
        x: Float,
        y: Float,
        width: Float,
        contentStream: PDPageContentStream,
        font: PDFont,
        fontSize: Float,
        padding: Float,
        addIndent: Boolean
    ): MeasureModel {
        var tempX = x
        var startY = y
        var w = 0F;

        val textHeight = TextUtils.getTextHeight(TextAttributes(fontSize))
        val message = ArrayList<String>()
        var currentLine = ""
        val splitText: List<String> = text.split("".toRegex())
        for (textArray in splitText) {
            if (TextUtils.getTextWidth(TextAttributes(fontSize), currentLine + textArray) + tempX > width - padding) {
                if (currentLine.isNotEmpty()) {
                    message.add(currentLine)
                }
                currentLine = textArray
            } else {
                currentLine += textArray
            }
        }
        message.add(currentLine) // Add the remaining line.
        var heightVal = 0F
        for (txt: String in message) {
            contentStream.beginText()
            contentStream.setFont(font, fontSize)
            contentStream.newLineAtOffset(tempX, startY)
            contentStream.showText(txt.trim())
            contentStream.endText()
            startY -= textHeight
            heightVal += textHeight
            // Overwritten on each pass, so only the last line's width survives.
            w = TextUtils.getTextWidth(TextAttributes(fontSize), txt.trim())
            if(addIndent) tempX = 30F
        }
        return MeasureModel(heightVal - textHeight, w)
    }

    /**
     * Same wrapping at a fixed x with no indent. The reported height is one text height for one or
     * two lines and (lines - 1) times text height beyond that, e.g. 24 for 3 lines at 12. Empty
     * text still yields one empty line and so one text height.
     */
    fun drawMultiLineText(
        text: String,
        x: Float,
        y: Float,
        width: Float,
        contentStream: PDPageContentStream,
        font: PDFont,
        fontSize: Float,
        padding: Float = 0F
    ): MeasureModel {
        var startY = y
        var w = 0F;

        val textHeight = TextUtils.getTextHeight(TextAttributes(fontSize))
        val message = ArrayList<String>()
        var currentLine = ""
        val splitText: List<String> = text.split("".toRegex())
        for (textArray in splitText) {
            if (TextUtils.getTextWidth(TextAttributes(fontSize), currentLine + textArray) + x > width - padding) {
                if (currentLine.isNotEmpty()) {
                    message.add(currentLine)
                }
                currentLine = textArray
            } else {
                currentLine += textArray
            }
        }
        message.add(currentLine) // Add the remaining line.
        var heightVal = 0F
        for (txt: String in message) {
            contentStream.beginText()
            contentStream.setFont(font, fontSize)
            contentStream.newLineAtOffset(x, startY)
            contentStream.showText(txt.trim())
            contentStream.endText()
            startY -= textHeight
            heightVal += textHeight
            w = TextUtils.getTextWidth(TextAttributes(fontSize), txt.trim())
        }
        return MeasureModel(if(message.size > 1) heightVal - textHeight else textHeight, w)
    }

    /**
     * Row height is the tallest cell as TextUtils measures it for the given cell width and
     * padding, using the header measure for title rows. Anything below 50, including an empty row,
     * becomes 50.
     */
    private fun getMaxLinesInARow(
        list: ArrayList<String>,
        medCellWidth: Float,
        fontSize: Float,
        padding: Float,
        isHeader: Boolean,
    ): Float {
        var height = 0F
        var maxHeightLength = 0F

        if (isHeader) {
            for (cell in list) {
                height = TextUtils.getContentHeightForHeader(
                    cell,
                    TextAttributes(fontSize),
                    medCellWidth, padding
                )
                if (height > maxHeightLength) maxHeightLength = height
            }
        } else {
            for (cell in list) {
                height = TextUtils.getContentHeight(
                    cell,
                    TextAttributes(fontSize),
                    medCellWidth, padding
                )
                if (height > maxHeightLength) maxHeightLength = height
            }
        }

        if(maxHeightLength > 50F) return maxHeightLength
        return 50F
    }

    /**
     * Spans from the first boundary to xAxis[colCount], so xAxis must hold at least colCount + 1
     * entries.
     */
    private fun drawHorizontalLine(
        contentStream: PDPageContentStream,
        colCount: Int,
        xAxis: FloatArray,
        y: Float
    ) {
        contentStream.moveTo(xAxis[0], y)
        contentStream.lineTo(xAxis[colCount], y)
        contentStream.stroke()
    }

    private fun drawVerticalLine(
        contentStream: PDPageContentStream,
        colCount: Int,
        xAxis: FloatArray,
        startY: Float,
        endY: Float
    ) {
        // The inclusive range draws colCount + 1 lines, which closes both outer edges.
        for (i in 0..colCount) {
            contentStream.moveTo(xAxis[i], startY)
            contentStream.lineTo(xAxis[i], endY)
            contentStream.stroke()
        }
    }

    /**
     * Each boundary is the previous one plus cellWidth, e.g. 30, 97.5, ..., 570. The loop
     * overwrites the preset last entry; with cellWidth = (maxWidth - x) / numOfColumn it lands on
     * maxWidth up to float rounding.
     */
    private fun getXAxis(x: Float, maxWidth: Float, numOfColumn: Int, cellWidth: Float): FloatArray {
        val xAxis = FloatArray(numOfColumn + 1)
        xAxis[0] = x
        xAxis[numOfColumn] = maxWidth
        for (i in 1..numOfColumn) {
            xAxis[i] = xAxis[i - 1] + cellWidth
        }
        return xAxis
    }

    /**
     * Walks the cells left to right from tempX + padding / 2, advancing by cellWidth each time.
     * Title rows use the word-wrapping renderer and all other rows the character-wrapping one.
     */
    private fun insertText(
        tempX: Float,
        padding: Float,
        tempY: Float,
        header: ArrayList<String>,
        cellWidth: Float,
        contentStream: PDPageContentStream,
        font: PDFont,
        fontSize: Float,
        lineHeight: Float,
        context: Context,
        imageObject: Boolean,
        isTittle: Boolean
    ) {
        var tempX = tempX
        // The font bounding box is in glyph units, 1000 per text unit, so dividing by 1000 and
        // multiplying by fontSize gives its height in points; the text anchor sits that far below
        // the row top.
        val textY: Float =
            tempY - (font.fontDescriptor.fontBoundingBox.height / 1000) * fontSize
        tempX += padding / 2

        // Declared outside the loop, so a rating read in column 6 stays set for the remaining
        // cells; only column 6 acts on it.
        var rating = "NA"
        var i = -1
        for (cell in header) {
            i += 1
            var lines: String? = cell

            // Column 6 holds the rating, which selects the image drawn in that cell.
            if (i == 6 && !cell.isNullOrEmpty()) {
                // An "NA" rating blanks the cell text while rating stays "NA", so an image row
                // still gets other.png; any unmatched value keeps its text.
                if ("NA".equals(cell, ignoreCase = true)) {
                    lines = ""
                } else if ("Good".equals(cell, ignoreCase = true)) {
                    rating = "Good"
                } else if ("Avg".equals(cell, ignoreCase = true)) {
                    rating = "Avg"
                } else if ("BAvg".equals(cell, ignoreCase = true)) {
                    rating = "BAvg"
                }
            }
            if (!isTittle) drawTextWithCenterAlignment(
                lines ?: "", tempX, textY,
                TextAttributes(fontSize), Padding(padding), cellWidth,
                lineHeight, contentStream, rating, context, imageObject, i
            )
            else drawTextWithCenterAlignmentForHeader(
                lines ?: "", tempX, textY,
                TextAttributes(fontSize), Padding(padding), cellWidth,
                lineHeight, contentStream, rating, context, imageObject, i
            )
            tempX += cellWidth
        }
    }


    /**
     * Picks one of four PNG assets by rating, matched ignoring case, so "BAvg" hits the "Bavg"
     * branch. Each call opens and decodes the asset and creates a new image object in the current
     * document. Relative to x minus half the cell width, the 40-point-tall image is inset 5 points
     * on each side, and its bottom sits 15 points below y.
     */
    private fun drawImage(
        context: Context,
        contentStream: PDPageContentStream,
        x: Float,
        y: Float,
        cellWidth: Float,
        lineHeight: Float,
        rating: String
    ) {
        val topImage = when {
            rating.equals("Good", ignoreCase = true) -> {
                "good.png"
            }
            rating.equals("Bavg", ignoreCase = true) -> {
                "bavg.png"
            }
            rating.equals("Avg", ignoreCase = true) -> {
                "avg.png"
            }
            else -> {
                "other.png"
            }
        }

        val imageStream: InputStream = context.resources.assets.open(topImage)
        // use closes the asset stream even if decoding throws.
        val bitmap: Bitmap = imageStream.use { BitmapFactory.decodeStream(it) }

        val imageXObject = LosslessFactory.createFromImage(DocumentCreator.getDocument(), bitmap)
        // Saving and restoring keep the image's graphics state from carrying into later stream
        // operations.
        contentStream.saveGraphicsState()
        contentStream.drawImage(imageXObject, x - (cellWidth / 2) + 5, y - 15, cellWidth - 10, 40f)
        contentStream.restoreGraphicsState()
    }


    /**
     * Breaks the text per character to fit width - padding.right and centers each line on startX
     * by subtracting half its width. Vertically, startY begins half the row height below lastLineY
     * plus padding.bottom. It then rises by half of (lines - 1) times text height plus line space;
     * 3 lines with height 10 and space 2 rise by 12. showText relies on the font drawTable set
     * before calling insertText.
     */
    private fun drawTextWithCenterAlignment(
        text: String, x: Float, lastLineY: Float,
        textAttributes: TextAttributes, padding: Padding,
        width: Float, lineHeight: Float, contentStream: PDPageContentStream,
        rating: String, context: Context, imageObject: Boolean, columnId: Int
    ) {
        // calculate the x for alignment.
        val startX = x + (width - padding.right) / 2
        var startY = padding.bottom + (lastLineY - (lineHeight / 2))
        val lines = ArrayList<String>()
        var line = ""
        for (word in text.split("".toRegex())) {
            if (TextUtils.getTextWidth(
                    TextAttributes(textAttributes.fontSize),
                    line + word
                ) > width - padding.right
            ) {
                if (line.isNotEmpty()) {
                    lines.add(line)
                }
                line = word
            } else {
                line += word
            }
        }
        lines.add(line)
        val totalTextHeight = (lines.size - 1) * TextUtils.getTextHeight(textAttributes) +
                (lines.size - 1) * textAttributes.lineSpace
        // The image anchors at the unshifted middle, so it does not move with the wrapped line
        // count.
        val imageY = startY
        startY += totalTextHeight / 2
        // In column 6, a rating image replaces the text whenever imageObject is set.
        if (columnId == 6) {
            if (imageObject) {
                drawImage(context, contentStream, startX, imageY, width, lineHeight, rating)
            } else {
                for (i: String in lines) {
                    val lineX: Float =
                        startX - TextUtils.getTextWidth(textAttributes, i) / 2
                    contentStream.beginText()
                    contentStream.newLineAtOffset(lineX, startY)
                    contentStream.showText(i)
                    contentStream.endText()
                    startY -= TextUtils.getTextHeight(textAttributes) -
                            textAttributes.lineSpace + 1
                }
            }
        } else {
            for (i: String in lines) {
                val lineX: Float =
                    startX - TextUtils.getTextWidth(textAttributes, i) / 2
                contentStream.beginText()
                contentStream.newLineAtOffset(lineX, startY)
                contentStream.showText(i)
                contentStream.endText()
                startY -= TextUtils.getTextHeight(textAttributes) -
                        textAttributes.lineSpace + 1
            }
        }

    }

    /**
     * Same centering as drawTextWithCenterAlignment, but it wraps on spaces, so a word longer than
     * the cell stays whole and overflows.
     */
    private fun drawTextWithCenterAlignmentForHeader(
        text: String, x: Float, lastLineY: Float,
        textAttributes: TextAttributes, padding: Padding,
        width: Float, lineHeight: Float, contentStream: PDPageContentStream,
        rating: String, context: Context, imageObject: Boolean, columnId: Int
    ) {
        // calculate the x for alignment.
        val startX = x + (width - padding.right) / 2
        var startY = padding.bottom + (lastLineY - (lineHeight / 2))
        val lines = ArrayList<String>()
        var line = ""

        for (word in text.split(" ".toRegex())) {
            if (line.isNotEmpty()) line += ' '
            if (TextUtils.getTextWidth(
                    TextAttributes(textAttributes.fontSize),
                    line + word
                ) > width - padding.right
            ) {
                if (line.isNotEmpty()) {
                    lines.add(line)
                }
                line = word
            } else {
                line += word
            }
        }
        lines.add(line)
        var totalTextHeight = (lines.size - 1) * TextUtils.getTextHeight(textAttributes) +
                (lines.size - 1) * textAttributes.lineSpace
        val imageY = startY
        startY += totalTextHeight / 2
        if (columnId == 6) {
            if (imageObject) {
                drawImage(context, contentStream, startX, imageY, width, lineHeight, rating)
            } else {
                for (i: String in lines) {
                    val lineX: Float =
                        startX - TextUtils.getTextWidth(textAttributes, i) / 2
                    contentStream.beginText()
                    contentStream.newLineAtOffset(lineX, startY)
                    contentStream.showText(i)
                    contentStream.endText()
                    startY -= TextUtils.getTextHeight(textAttributes) -
                            textAttributes.lineSpace + 1
                }
            }
        } else {
            for (i: String in lines) {
                val lineX: Float =
                    startX - TextUtils.getTextWidth(textAttributes, i) / 2
                contentStream.beginText()
                contentStream.newLineAtOffset(lineX, startY)
                contentStream.showText(i)
                contentStream.endText()
                startY -= TextUtils.getTextHeight(textAttributes) -
                        textAttributes.lineSpace + 1
            }
        }
    }
}
