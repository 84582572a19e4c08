/*
 * Draws a report's second PDF page: a heading box with the report name, a list of the selected
 * equipment categories, a legend of four image swatches each followed by its description, and two
 * centered lines giving the report date and who generated it. create() draws the heading and
 * passes its height to writeEuipmentCatagories. That method moves a y cursor down from startY,
 * subtracting each drawn block's height plus a fixed gap. Text goes to the content stream taken
 * from ContentStreamCreator.currentStream when the object is built, so that stream must already be
 * open for this page before construction.
 */
package com.brivono.cortix.pdf.models

import android.content.Context
import android.graphics.BitmapFactory
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.font.PDFont
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject
import com.brivono.cortix.pdf.Fonts
import com.brivono.cortix.pdf.R
import com.brivono.cortix.pdf.addHeadingBox
import com.brivono.cortix.pdf.providers.ContentStreamCreator
import com.brivono.cortix.pdf.providers.DocumentCreator
import com.brivono.cortix.pdf.utils.LocaleUtils
import com.brivono.cortix.pdf.utils.color.ColorUtils
import com.brivono.cortix.pdf.utils.date.DateTimeUtils
import com.brivono.cortix.pdf.utils.table.TableUtils
import com.brivono.cortix.pdf.utils.text.TextUtils
import java.util.Calendar
import java.util.Locale

class SecondPage(
    var pdPage: PDPage,
    var headerDetails: HeaderDetails,
    var startX: Float,
    var startY: Float,
    var context: Context
) {
    /**
     * Captured once at construction and used by writeText and the category list, while addImage
     * reads currentStream again each time it runs.
     */
    val pdPageContentStream: PDPageContentStream =
        ContentStreamCreator.currentStream

    /**
     * Returns the height the wrapped text used, which callers subtract from y
     * to place the next row.
     */
    private fun writeText(x: Float, y: Float, text: String, width: Float,font:PDFont,fontSize: Float): Float {
        return TableUtils.drawMultiLine(text, x, y, width, pdPageContentStream, font,fontSize)
    }

    fun addImage(imageName: String, context: Context, startX: Float, startY: Float) {
        val contentStream = ContentStreamCreator.currentStream
        // Opens the image by file name from the app's assets; `use` closes the stream once the
        // bitmap is decoded.
        val istr = context.resources.assets.open(imageName)
        val bitmap = istr.use { BitmapFactory.decodeStream(it) }
        val image: PDImageXObject =
            LosslessFactory.createFromImage(DocumentCreator.getDocument(), bitmap)
        // Saving and restoring around the draw keeps graphics-state changes made for the image out
        // of the text drawn afterwards.
        contentStream.saveGraphicsState()
        // The image is drawn at its pixel size, taking height from the PDF image and width from
        // the bitmap, so one pixel becomes one point.
        val scalHeight: Float = image.height.toFloat()
        val scalWidth: Float = bitmap.width.toFloat()
        contentStream.drawImage(
            image, startX, startY, scalWidth, scalHeight
        )
        contentStream.restoreGraphicsState()
    }

    fun create() {
        val title = arrayListOf<String>()
        title.add(headerDetails.reportName)
        // The box spans the page width minus 60, with 16pt text and 10 padding. Its return value
        // is subtracted from startY to place the section below it.
        val headerOffset = pdPage.addHeadingBox(
            title, pdPage.mediaBox.width - 60f,
            TextAttributes(16f),
            pdPageContentStream = pdPageContentStream, startX, startY,
            Padding(10f)
        )
        writeEuipmentCatagories(headerOffset)
    }

    fun writeEuipmentCatagories(headingOffset: Float) {
        // The app locale from LocaleUtils only picks the date-format locale; for any non-Chinese
        // language the JVM default Locale is used instead.
        val locale = LocaleUtils.getLocale(context)
        // Chinese locales get the report date formatted in English
        val localDate = when (locale.language) {
            Locale.CHINESE.language, Locale.SIMPLIFIED_CHINESE.language, Locale.TRADITIONAL_CHINESE.language ->
                Locale.ENGLISH
            else -> Locale.getDefault()
        }
        var textoffset = 50f
        val x = startX + 10f
        // The first line sits 50 below the heading, e.g. startY 800 and heading 40 give y = 710.
        var y = startY - headingOffset - textoffset
        val maxWidth = pdPage.mediaBox.width - 30f
        val colorData = ColorUtils.getBlackColor()
        val fontSize = 18f

        val eqCat = context.getString(R.string.equip_cat_avail)
        // The wrapped height of this 18pt title is the first step down, before the first category.
        var textOffset = TextUtils.getContentHeight(eqCat, TextAttributes(fontSize), maxWidth, 10f)
        pdPageContentStream.setNonStrokingColor(
            colorData.r, colorData.g, colorData.b
        )
        pdPageContentStream.setFont(Fonts.font, fontSize)
        pdPageContentStream.beginText()
        pdPageContentStream.newLineAtOffset(x, y)
        pdPageContentStream.showText(eqCat)
        pdPageContentStream.endText()
        for (item in headerDetails.selectedEquipmentCategories) {
            // Each step is the height of the line above plus 5, so the gap before an item depends
            // on how tall the previous text wrapped.
            y -= textOffset + 5
            pdPageContentStream.setFont(Fonts.font, 16f)
            pdPageContentStream.beginText()
            pdPageContentStream.newLineAtOffset(x + 10f, y)
            pdPageContentStream.showText(item)
            pdPageContentStream.endText()
            // Measured at 16pt against the page width minus 60 for the next step down; a null item
            // is measured as "".
            textOffset = TextUtils.getContentHeight(item ?: "", TextAttributes(16f), pdPage.mediaBox.width-60, 10f)
        }
        val goodEquipDesc = context.getString(R.string.good_equip_desc)
        val avgEquipDesc = context.getString(R.string.avg_equip_desc)
        val naEquipDesc = context.getString(R.string.na_equip_desc)
        val bavgRange = context.getString(R.string.bavg_desc)
        // Adds a 20 gap below the last category, or below the title when the list is empty, before
        // the software heading.
        y -= textOffset + 20
        val swCat = context.getString(R.string.software_version_avail)
        writeText(x, y, swCat, maxWidth, Fonts.font,fontSize)
        val attributes = TextAttributes(16f)
        TextUtils.getTextHeight(attributes)

        val offset = 30.0f
        y -= offset
        var tempY = y
        // Each legend row puts a swatch at x+10, 5 below the baseline, " : " at x+40 and the
        // description at x+45. The description's wrapped height plus 10 moves tempY to the next
        // row.
        addImage("good_legend.png", context, x + 10f, tempY - 5)
        pdPageContentStream.setNonStrokingColor(colorData.r, colorData.g, colorData.b)
        writeText(x + 40f, tempY, " : ", maxWidth, Fonts.font,16f)
        val goodEquipDescHeight=writeText(x + 45f, tempY, goodEquipDesc, maxWidth,Fonts.font,16f)
        tempY -= (10 + goodEquipDescHeight)
        addImage("avg_legend.png", context, x + 10f, tempY - 5)
        pdPageContentStream.setNonStrokingColor(colorData.r, colorData.g, colorData.b)
        writeText(x + 40f, tempY, " : ", maxWidth, Fonts.font,16f)
        val avgEquipDescHeight = writeText(x + 45f, tempY, avgEquipDesc, maxWidth, Fonts.font,16f)
        tempY -= (10 + avgEquipDescHeight)
        addImage("bavg_legend.png", context, x + 10f, tempY - 5)
        pdPageContentStream.setNonStrokingColor(colorData.r, colorData.g, colorData.b)
        writeText(x + 40f, tempY, " : ", maxWidth, Fonts.font,16f)
        val bavgDescHeight = writeText(x + 45f, tempY, bavgRange, maxWidth, Fonts.font, 16f)
        tempY -= (10 + bavgDescHeight)
        addImage("other_legend.png", context, x + 10f, tempY - 5)
        pdPageContentStream.setNonStrokingColor(colorData.r, colorData.g, colorData.b)
        writeText(x + 40f, tempY, " : ", maxWidth, Fonts.font,16f)
        val naDescHeight = writeText(x + 45f, tempY, naEquipDesc, maxWidth,Fonts.font,16f)
        val reportDate = context.getString(R.string.date_of_report)
        val calendar = Calendar.getInstance()
        val currentDateTime = DateTimeUtils.getDateTime(calendar.timeInMillis, localDate)
        val dateText = "$reportDate : $currentDateTime"
        // Centered by x = pageWidth/2 - textWidth/2. For example, a 595 wide page and 200 wide
        // text give x = 197.5; the width is measured at the same 18pt used to draw.
        val dateWidth = TextUtils.getTextWidth(TextAttributes(18f), dateText)
        // The date sits 30 plus the last description's height below the fourth legend row.
        tempY -= (offset + naDescHeight)
        writeText(
            pdPage.mediaBox.width / 2 - dateWidth / 2, tempY,
            dateText,
            maxWidth, Fonts.font,18f
        )
        val generateBy = context.getString(R.string.generated_by) + " : " + headerDetails.userName
        // Steps down 10 plus the date text's content height, measured with the 16pt attributes and
        // no line padding.
        tempY -= (10 + TextUtils.getContentHeight(dateText, attributes, maxWidth, 0f))
        val generateByWidth = TextUtils.getTextWidth(TextAttributes(18f), generateBy)
        writeText(
            pdPage.mediaBox.width / 2 - generateByWidth / 2, tempY,
            generateBy,
            maxWidth,
            Fonts.font, 18f
        )
    }
}
