/*
 * Draws shared parts of report pages with PDFBox: header and footer rules, text and images, a
 * green heading box, "n of total" page labels and a rotated watermark, plus two View visibility
 * helpers. Header and footer images go to ContentStreamCreator.currentStream and are placed
 * against PageCreator.currentPage, while lines and text go to the stream passed in, so both must
 * refer to the page being built. addPageNumber visits every page of DocumentCreator's document,
 * looks up each page's stream in PageCreator.pdPageMap, writes the label and closes that stream.
 * It therefore has to run after all other drawing.
 */
package com.brivono.cortix.pdf

import android.content.Context
import android.graphics.BitmapFactory
import android.view.View
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory
import com.tom_roush.pdfbox.util.Matrix
import com.brivono.cortix.pdf.models.FooterDetails
import com.brivono.cortix.pdf.models.Padding
import com.brivono.cortix.pdf.models.TextAttributes
import com.brivono.cortix.pdf.providers.ContentStreamCreator
import com.brivono.cortix.pdf.providers.DocumentCreator
import com.brivono.cortix.pdf.providers.PageCreator
import com.brivono.cortix.pdf.utils.color.ColorUtils
import com.brivono.cortix.pdf.utils.rectangle.RectangleUtils
import com.brivono.cortix.pdf.utils.text.TextUtils

fun PDPage.addFooter(
    pdPageContentStream: PDPageContentStream,
    footerDetails: FooterDetails,
    context: Context
) {

    // Horizontal rule at y = 80, inset 20 units from each side, drawn in the footer's fill color.
    pdPageContentStream.setStrokingColor(footerDetails.fillColor.r,footerDetails.fillColor.g,footerDetails.fillColor.b)
    pdPageContentStream.moveTo(20f, 80f)
    pdPageContentStream.lineTo(mediaBox.width - 20f, 80f)
    pdPageContentStream.stroke()


    val contentStream = ContentStreamCreator.currentStream
    val page = PageCreator.currentPage

    // The asset stream is closed by use once the bitmap is decoded.
    val inputStream = context.resources.assets.open("footer_image.png")
    val bitmap = inputStream.use { BitmapFactory.decodeStream(it) }

    val ximage = LosslessFactory.createFromImage(DocumentCreator.getDocument(), bitmap)

    contentStream.saveGraphicsState()
    // The image is drawn at the bitmap's pixel width and the image's height, in page units, at x =
    // 40. Its bottom edge sits at half the bitmap height plus 10. For example, a 40-pixel-high
    // bitmap sits at y = 30.
    contentStream.drawImage(ximage, 40f, bitmap.height / 2 + 10f, bitmap.width.toFloat(), ximage.height.toFloat())
    contentStream.restoreGraphicsState()

    val textWidth = TextUtils.getTextWidth(footerDetails.textAttributes, footerDetails.title)
    val textHeight = TextUtils.getTextHeight(footerDetails.textAttributes)

    pdPageContentStream.setNonStrokingColor(footerDetails.textColor.r, footerDetails.textColor.g, footerDetails.textColor.b)
    pdPageContentStream.beginText()

    pdPageContentStream.setFont(Fonts.font, footerDetails.textAttributes.fontSize)

    // The title is centred horizontally: a page width of 612 and a text width of 100 give x = 256.
    // Vertically, a footer height of 60 and a text height of 10 give 30 - 5 + 20 = 45.
    pdPageContentStream.newLineAtOffset(
        page.mediaBox.width / 2f - textWidth / 2f,
        footerDetails.height / 2f - textHeight / 2+20

    )

    pdPageContentStream.showText(footerDetails.title)
    pdPageContentStream.endText()


    // Resets both colors to black, so later drawing on this stream does not inherit the footer
    // colors.
    pdPageContentStream.setNonStrokingColor(ColorUtils.getBlackColor().r, ColorUtils.getBlackColor().g, ColorUtils.getBlackColor().b)
    pdPageContentStream.setStrokingColor(ColorUtils.getBlackColor().r, ColorUtils.getBlackColor().g, ColorUtils.getBlackColor().b)

}


fun PDPage.addHeader(pdPageContentStream: PDPageContentStream, textAttributes: TextAttributes, showCortixLogo:Boolean,context: Context) {

    val fillColor = ColorUtils.getBlackColor()
    val textColor = ColorUtils.getGreenColor()

    // Green header rule 60 units below the top edge, inset 20 units from each side.
    pdPageContentStream.setStrokingColor(textColor.r,textColor.g,textColor.b)
    pdPageContentStream.moveTo(20f, mediaBox.height-60)
    pdPageContentStream.lineTo(mediaBox.width-20, mediaBox.height-60)
    pdPageContentStream.stroke()

    pdPageContentStream.setNonStrokingColor(fillColor.r,fillColor.g,fillColor.b)
    pdPageContentStream.setFont(Fonts.font,textAttributes.fontSize)

    pdPageContentStream.beginText()
    // The title starts at x = 30, with its baseline 10 units above the header rule.
    pdPageContentStream.newLineAtOffset(
        20f+10f,
        mediaBox.height-60+10f
    )
    pdPageContentStream.showText(textAttributes.text)

    pdPageContentStream.endText()

    // The right end of the header shows either the logo or the service bundle name, never both.
    if (showCortixLogo) {
        //add cortix logo
        val contentStream = ContentStreamCreator.currentStream
        val page = PageCreator.currentPage

        val inputStream = context.resources.assets.open("cortix.png")
        val bitmap = inputStream.use { BitmapFactory.decodeStream(it) }

        val ximage = LosslessFactory.createFromImage(DocumentCreator.getDocument(), bitmap)

        contentStream.saveGraphicsState()
        // The 140 by 35 logo is right-aligned 20 units from the page edge. Its bottom is at height
        // - 60 + 17.5 - 15, which is 2.5 units above the rule.
        contentStream.drawImage(ximage, page.mediaBox.width-20-(35f*4), page.mediaBox.height-60+(35f/2)-15, 35f*4, 35f)
        contentStream.restoreGraphicsState()
    } else {
        //add service bundle name
        val serviceName = Page.getServiceBundleName()
        // The width is measured at size 18 and the name is centred on a point 50 units in from the
        // right edge. For example, a width of 80 gives x = page width - 90.
        val textWidth = TextUtils.getTextWidth(TextAttributes(18f),serviceName)

        pdPageContentStream.setNonStrokingColor(fillColor.r,fillColor.g,fillColor.b)
        pdPageContentStream.setFont(Fonts.font,textAttributes.fontSize)

        pdPageContentStream.beginText()
        pdPageContentStream.newLineAtOffset(
            mediaBox.width-50-textWidth/2f,
            mediaBox.height-60+10f
        )
        pdPageContentStream.showText(serviceName)

        pdPageContentStream.endText()
    }


    // Only the stroke color needs resetting, because the fill is already black.
    pdPageContentStream.setStrokingColor(ColorUtils.getBlackColor().r,ColorUtils.getBlackColor().g,ColorUtils.getBlackColor().b)


}


fun PDPage.addHeadingBox(
    contentList: ArrayList<String>,
    width:Float,
    textAttributes: TextAttributes,
    pdPageContentStream: PDPageContentStream,
    x: Float,
    y: Float,
    padding: Padding
):Float {

    // The height covers the wrapped lines at this width plus padding. The box is drawn downward
    // from y, so y is its top edge.
    var boxHeight = TextUtils.getHeight(contentList,Fonts.font,textAttributes.fontSize,textAttributes.lineSpace,width,padding)
    RectangleUtils.drawRectangle(
        x,
        y-boxHeight,
        width,
        boxHeight,
        pdPageContentStream,
        ColorUtils.getGreenColor()
    )

    // Text starts inside the left padding. The first line sits below y by the bottom padding plus
    // half a text height.
    RectangleUtils.insertText(
        ArrayList<String?>(contentList),
        x+padding.left,
        y-padding.bottom-TextUtils.getTextHeight(textAttributes)/2f,
        width,
        textAttributes.fontSize,
        Fonts.font,
        pdPageContentStream,
        textAttributes.lineSpace
    )

    // Callers can use the returned height to move their cursor below the box.
    return boxHeight
}


/**
 * This method adds the pagination to all the pages
 */
fun addPageNumber(context: Context){

    // The total is read once, so every label shares the same page count.
    val document = DocumentCreator.getDocument()

    //Total Page count which shows at the bottom text e.g - 1 of 15
    val totalPageCount: Int = document.pages.count

    val pages = document.pages;
    pages.forEachIndexed { index, pdPage ->

        //Iterating and printing page number at the bottom
        val pageNumber = index+1;
        val mediaBox = pdPage.mediaBox

        // Inserting the pdf content
        val contentStream: PDPageContentStream? = PageCreator.pdPageMap!![pdPage]

        contentStream?.setFont(Fonts.font, 10f);
        contentStream?.setNonStrokingColor(
            ColorUtils.getGreyColor().r,
            ColorUtils.getGreyColor().g,
            ColorUtils.getGreyColor().b
        )
        val value = "$pageNumber ${context.getString(R.string.of)} $totalPageCount"
        val textWidth = TextUtils.getTextWidth(
            TextAttributes(10f),
            value
        )
        val textHeight = TextUtils.getTextHeight(
            TextAttributes(10f)
        )

        contentStream?.beginText()
        // The label is centred 50 units in from the right edge. Vertically it is at 50 minus half
        // the text height, so a text height of 10 gives y = 45.
        contentStream?.newLineAtOffset(
            mediaBox.width - 30f - 20f - textWidth / 2f,
            30 - textHeight / 2 + 20
        )
        contentStream?.showText(value)
        contentStream?.endText()

        // Closing ends the page's stream, so nothing can be drawn on this page afterward.
        contentStream?.close()
    }

}

/**
 * This is an extension function that adds a watermark to the pdf page.
 */
fun PDPage.addWaterMark(context: Context, contentStream: PDPageContentStream){

    val inputStream = context.resources.assets.open("watermark_image.png")

    val bitmap = inputStream.use { BitmapFactory.decodeStream(it) }

    val ximage = LosslessFactory.createFromImage(DocumentCreator.getDocument(), bitmap)

    contentStream.saveGraphicsState()

    //Rotate the watermark by 45 degrees around the page centre
    contentStream.transform(
        Matrix.getRotateInstance(
            Math.toRadians(45.0),
            mediaBox.width / 2f,
            mediaBox.height / 2f
        )
    )

    // After the transform, the origin is at the page centre on rotated axes. Drawing from (-310,
    // -90) at 621 by 180 therefore places the image roughly centred on the page.
    contentStream.drawImage(
        ximage,
        -310f,
        -90f,
        621f,
        180f
    )

    // Restoring the state removes the rotation, so later content is drawn upright.
    contentStream.restoreGraphicsState()
}

fun View.show(){
    this.visibility = View.VISIBLE
}

/**
 * GONE also removes the view's layout space, unlike INVISIBLE.
 */
fun View.hide(){
    this.visibility = View.GONE
}
