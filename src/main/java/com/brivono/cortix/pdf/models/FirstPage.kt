/*
 * Draws a report cover page onto the shared content stream. writeReportName centers a header line
 * and three label-value lines below the page's vertical middle. addImage then paints a green band
 * with a centered bundle name and two PNG assets in the upper part of the page. Both methods write
 * to ContentStreamCreator.currentStream, and images are built against
 * DocumentCreator.getDocument(), so a document, a page and an open stream must exist before
 * createPage runs. All y values count up from the bottom edge, so positions are written as
 * mediaBox.height minus an offset.
 */
package com.brivono.cortix.pdf.models

import android.content.Context
import android.graphics.BitmapFactory
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory
import com.brivono.cortix.pdf.Fonts
import com.brivono.cortix.pdf.R
import com.brivono.cortix.pdf.providers.ContentStreamCreator
import com.brivono.cortix.pdf.providers.DocumentCreator
import com.brivono.cortix.pdf.providers.PageCreator
import com.brivono.cortix.pdf.utils.color.ColorUtils
import com.brivono.cortix.pdf.utils.rectangle.RectangleUtils
import com.brivono.cortix.pdf.utils.table.TableUtils
import com.brivono.cortix.pdf.utils.text.TextUtils

/**
 * The text layout reads page.mediaBox, while addImage reads PageCreator.currentPage, so both must
 * be the same page for the two halves to line up.
 */
class FirstPage(var page: PDPage, var firstPageDetails: FirstPageDetails, var context: Context) {

    private fun addImage() {
        val contentStream = ContentStreamCreator.currentStream
        val currentPage = PageCreator.currentPage

        val mediaBox: PDRectangle = currentPage.mediaBox

        // The band spans mediaBox.height - 450 up to height - 250; on an 842pt-tall page that is y
        // 392 to 592.
        RectangleUtils.drawRectangle(
            0f,
            mediaBox.height - 100f - 150f - 200f,
            mediaBox.width,
            200f,
            contentStream,
            ColorUtils.getGreenColor()
        )

        val textAttributes = TextAttributes(22f)

        val textColor = ColorUtils.getBlackColor()

        // The name is measured at 22pt, the same size passed to drawMultiLineText, so the
        // centering below uses the width that is actually drawn.
        val colorWidth = TextUtils.getTextWidth(
            textAttributes,
            firstPageDetails.serviceBundleName
        )

        //set text color
        contentStream.setNonStrokingColor(
            textColor.r,
            textColor.g,
            textColor.b
        )

        // x centers the text between x = 100 and the right edge: for width 595 and text 200 wide,
        // 100 + 247.5 - 100 = 247.5. The baseline at height - 400 lies inside the band.
        TableUtils.drawMultiLineText(
            firstPageDetails.serviceBundleName,
            100f + ((mediaBox.width - 100f) / 2) - colorWidth / 2,
            mediaBox.height - 100f - 150f - 150f,
            mediaBox.width - 50,
            contentStream,
            Fonts.font,
            22f
        )

        // use closes each asset stream once it is decoded; AssetManager.open throws an IOException
        // if the asset is absent.
        val inputStream1 = context.resources.assets.open("first_page_large.png")

        val bitmap = inputStream1.use { BitmapFactory.decodeStream(it) }

        val pdImageXObject =
            LosslessFactory.createFromImage(DocumentCreator.getDocument(), bitmap)

        contentStream.saveGraphicsState()

        // The image is drawn at its pixel width taken as points but at a fixed 200pt height, so it
        // spans height - 350 to height - 150.
        contentStream.drawImage(
            pdImageXObject,
            100f,
            mediaBox.height - 100f - 150f - 100f,
            bitmap.width * 1f,
            200f
        )

        contentStream.restoreGraphicsState()

        val inputStream2 = context.resources.assets.open("first_page.png")

        val bitmap2 = inputStream2.use { BitmapFactory.decodeStream(it) }

        val pdImageXObject2 =
            LosslessFactory.createFromImage(DocumentCreator.getDocument(), bitmap2)

        contentStream.saveGraphicsState()

        // A bottom edge at height - 150 sits exactly where the large image's top ends, and this
        // image keeps its native pixel size.
        val height = mediaBox.height - 100f - 50f

        contentStream.drawImage(
            pdImageXObject2,
            30f,
            height,
            bitmap2.width*1f,
            bitmap2.height*1f
        )

        contentStream.restoreGraphicsState()
    }

    private fun writeReportName() {

        val textColor = ColorUtils.getBlackColor()

        val contentStream = ContentStreamCreator.currentStream

        val mediaBox: PDRectangle = page.mediaBox

        // Text starts from the vertical middle: on an 842pt page rowStart is 421 - 100 = 321, and
        // each later line steps further down.
        val pageHeight: Float = mediaBox.height / 2

        val pageWidth: Float = mediaBox.width / 2

        val textAttributes = TextAttributes(18f)

        val colorWidth = TextUtils.getTextWidth(textAttributes, firstPageDetails.reportHeader)

        val initialMargin = 100f

        val rowStart = pageHeight - initialMargin

        //set text color
        contentStream.setNonStrokingColor(
            textColor.r,
            textColor.g,
            textColor.b
        )

        // The font must be set before showText in a text block; the 16pt lines set it again each
        // time.
        contentStream.setFont(Fonts.font, 18f)

        contentStream.setLineWidth(1f)

        contentStream.beginText()

        // Starting at half the page width minus half the text width centers the line; the same
        // rule places every line below.
        contentStream.newLineAtOffset(pageWidth - colorWidth / 2, rowStart)

        contentStream.showText(firstPageDetails.reportHeader)

        contentStream.endText()

        val textAttributes2 = TextAttributes(16f)

        val textHeight2: Float = TextUtils.getTextHeight(textAttributes)

        val siteName = "${context.getString(R.string.site_name)} : ${firstPageDetails.siteName}"

        val textWidth2 = TextUtils.getTextWidth(
            textAttributes2,
            siteName
        )

        // The gap under the header uses the height from the 18pt textAttributes plus 20, while the
        // later lines step down by the 16pt height plus 10.
        val rowStart2 = rowStart - (textHeight2 + 20f)
        val startX2 = page.mediaBox.width / 2 - textWidth2 / 2

        contentStream.setFont(Fonts.font, 16f)

        contentStream.beginText()

        contentStream.newLineAtOffset(startX2, rowStart2)

        contentStream.showText(siteName)

        contentStream.endText()

        val customerName = "${context.getString(R.string.customer_name)} : ${firstPageDetails.customerName}"

        val textWidth3 = TextUtils.getTextWidth(
            textAttributes2,
            customerName
        )

        val startX3 = mediaBox.width / 2 - textWidth3 / 2
        val startY3: Float = rowStart2 - (TextUtils.getTextHeight(textAttributes2) + 10)

        contentStream.setFont(Fonts.font, 16f)

        contentStream.beginText()

        contentStream.newLineAtOffset(startX3, startY3)

        contentStream.showText(customerName)

        contentStream.endText()

        val subscriptionCode = "${context.getString(R.string.subscription_code)} : ${firstPageDetails.subscriptionCode}"

        val textWidth4 = TextUtils.getTextWidth(
            textAttributes2,
            subscriptionCode
        )

        val textHeight4: Float = TextUtils.getTextHeight(textAttributes2)

        val startX4 = mediaBox.width / 2 - textWidth4 / 2
        val startY4: Float = startY3 - (textHeight4 + 10)

        contentStream.setFont(Fonts.font, 16f)

        contentStream.beginText()

        contentStream.newLineAtOffset(startX4, startY4)

        contentStream.showText(subscriptionCode)

        contentStream.endText()
    }

    fun createPage() {

        writeReportName()
        addImage()
    }
}
