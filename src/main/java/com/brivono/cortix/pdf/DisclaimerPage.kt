/*
 * Draws a disclaimer section and then an about section onto one A4 page with PDFBox, placing
 * clickable URI link annotations over link words inside the paragraphs. create sets a start height
 * 100 points below the page top, writes the disclaimer, and starts the about section below the
 * height the disclaimer reports plus a 50 point gap. Both sections draw on the page and content
 * stream that are read once when the object is built. writeText lays out each paragraph by drawing
 * the text before each link, then the link, then whatever text remains, moving y down as it goes.
 */
package com.brivono.cortix.pdf

import android.content.Context

import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import com.tom_roush.pdfbox.pdmodel.interactive.action.PDActionURI
import com.tom_roush.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink
import com.tom_roush.pdfbox.pdmodel.interactive.annotation.PDBorderStyleDictionary
import com.brivono.cortix.pdf.models.HyperLink
import com.brivono.cortix.pdf.models.Paragraph
import com.brivono.cortix.pdf.models.TextAttributes
import com.brivono.cortix.pdf.providers.ContentStreamCreator
import com.brivono.cortix.pdf.providers.PageCreator
import com.brivono.cortix.pdf.utils.color.ColorUtils
import com.brivono.cortix.pdf.utils.table.TableUtils
import com.brivono.cortix.pdf.utils.text.TextUtils

class DisclaimerPage(private val context: Context) {
    private val page: PDPage = PageCreator.getNewPage(PDRectangle.A4, context)
    /**
     * This reads the current stream once, so a stream that ContentStreamCreator switches to later
     * is not used by this object.
     */
    private val contentStream: PDPageContentStream = ContentStreamCreator.currentStream


    /**
     * Draws the text at (x, y) in the link colour at 12pt and adds an underline-style URI
     * annotation over it; the annotation width is also measured at 12pt, matching the font set
     * below.
     */
    private fun addHyperLinkForText(
            text: String,
            x: Float,
            y: Float,
            url: String
    ) {
        val hyperLinkColor = ColorUtils.getHyperLinkColor()
        val annotation = PDAnnotationLink()
        val pbs = PDBorderStyleDictionary()
        pbs.style = PDBorderStyleDictionary.STYLE_UNDERLINE
        annotation.borderStyle = pbs
        //add action
        val action = PDActionURI()
        action.uri = url
        annotation.action = action
        // For example, text 60 points wide at x = 30 and y = 500 gives a clickable box from (30,
        // 498) to (90, 502), a thin band around the baseline.
        val position = PDRectangle()
        position.lowerLeftX = x
        position.lowerLeftY = y - 2
        position.upperRightX = TextUtils.getTextWidth(TextAttributes(12f), text) + x
        position.upperRightY = y + 2
        annotation.rectangle = position

        page.annotations.add(annotation)

        contentStream.setNonStrokingColor(hyperLinkColor.r, hyperLinkColor.g, hyperLinkColor.b)
        contentStream.setFont(Fonts.font, 12f)
        contentStream.beginText()
        contentStream.newLineAtOffset(x, y)
        contentStream.showText(text)
        contentStream.endText()

        // Black is restored so that text drawn after the link is not left in the link colour.
        contentStream.setNonStrokingColor(ColorUtils.getBlackColor().r, ColorUtils.getBlackColor().g, ColorUtils.getBlackColor().b)
    }

    // Writes the paragraphs with their inline hyperlinks and returns the y position after the last one
    private fun writeText(list: ArrayList<Paragraph>, x: Float, y: Float, spacing: Float, fontSize: Float): Float {
        val mediaBox = page.mediaBox
        var yPos = y
        for (i in list.indices) {
            var data = list[i].data
            var xPos = x
            for (link in list[i].hyperLinkList) {
                // A link is found by its first match in the text that has not been used yet, so
                // each paragraph's links must be listed in the order they appear.
                val beginIndex = data.indexOf(link.name)
                val subString = data.substringBefore(link.name)

                val prevAttribs = TableUtils.drawMultiLineText(subString, xPos, yPos,
                        mediaBox.width - 30f, contentStream, Fonts.font,
                        fontSize, 0f, addIndent = true)

                // Font widths are in units of 1/1000 of the font size, so a 250-unit space at 12pt
                // moves x by 3 points.
                xPos += prevAttribs.width + ((Fonts.font.getStringWidth(" ") / 1000) * fontSize)

                // The link is placed below the block just drawn, lowered by that block's height.
                addHyperLinkForText(link.name, xPos, yPos - prevAttribs.height, link.uri)

                val endIndex = beginIndex + link.name.length
                // Cutting the text after the link makes the next search and the trailing text
                // start past it.
                data = data.substring(endIndex)
                yPos -= prevAttribs.height

                // The link's width plus a 1.5 point gap moves x so the next piece starts after the
                // link.
                xPos += TextUtils.getTextWidth(TextAttributes(fontSize), link.name) + 1.5f
            }

            if (data.isNotEmpty()) {
                val attribs = TableUtils.drawMultiLineText(data, xPos, yPos, mediaBox.width - 30f, contentStream, Fonts.font, fontSize, 0f, addIndent = true)
                yPos -= attribs.height
            }

            // The spacing is added after each paragraph, including the last one.
            yPos -= spacing
        }

        return yPos
    }

    private fun writeAboutCortix(x: Float, y: Float) {
        val mediaBox = page.mediaBox
        var yPos = y
        // The 18pt heading is always drawn at x = 30, whatever x is passed in.
        val attribs = TableUtils.drawMultiLineText(context.getString(R.string.about_cortix_pltfrm_heading), 30f, yPos,
                mediaBox.width - 30f, contentStream, Fonts.font, 18f)

        yPos -= attribs.height
        val blackColor = ColorUtils.getBlackColor()
        contentStream.setNonStrokingColor(blackColor.r, blackColor.g, blackColor.b)
        val list = ArrayList<Paragraph>()
        var links: ArrayList<HyperLink>

        links = arrayListOf()
        links.add(HyperLink("www.product.example", "https://www.product.example"))
        links.add(HyperLink("contact@product.example", "mailto:contact@product.example"))
        list.add(Paragraph(context.getString(R.string.about_1_para), links))

        links = arrayListOf()
        list.add(Paragraph(context.getString(R.string.about_para_2), links))

        links = arrayListOf()
        list.add(Paragraph(context.getString(R.string.about_para_3), links))

        links = arrayListOf()
        links.add(HyperLink("www.vendor.example", "https://www.vendor.example"))
        list.add(Paragraph(context.getString(R.string.about_para_4), links))

        links = arrayListOf()
        links.add(HyperLink(context.getString(R.string.linkedIn), "https://www.linkedin.com/company/example-vendor"))
        links.add(HyperLink(context.getString(R.string.facebook), "https://www.facebook.com/pages/Example-Vendor/0000000000000000"))
        links.add(HyperLink(context.getString(R.string.twitter), "https://twitter.com/examplevendor"))
        list.add(Paragraph(context.getString(R.string.about_para_5), links))

        // The final y returned by writeText is not used, because nothing is drawn after this
        // section.
        writeText(list, x, yPos, 20f, 12f)
    }

    fun writeDisclaimer(x: Float, y: Float): Float {
        val mediaBox = page.mediaBox
        var yPos = y
        contentStream.setNonStrokingColor(ColorUtils.getBlackColor().r, ColorUtils.getBlackColor().g, ColorUtils.getBlackColor().b)
        val textAttribs = TableUtils.drawMultiLineText(context.getString(R.string.disclaimer),
                30f, yPos, mediaBox.width - 30f, contentStream, Fonts.font, 18f)
        yPos -= textAttribs.height

        val list = ArrayList<Paragraph>()
        list.add(Paragraph(context.getString(R.string.disclaimer_para_1), arrayListOf()))
        list.add(Paragraph(context.getString(R.string.disclaimer_para_2), arrayListOf()))
        list.add(Paragraph(context.getString(R.string.disclaimer_para_3), arrayListOf()))
        list.add(Paragraph(context.getString(R.string.disclaimer_para_4), arrayListOf(HyperLink(context.getString(R.string.here), "https://www.product.example/public/EULA.htm"))))

        // This returns the height used by the paragraphs only, not by the heading: if the heading
        // ends at y = 722 and the paragraphs end at 400, the result is 322.
        return (yPos - writeText(list, x, yPos, 25f, 12f))
    }

    fun create() {
        val mediaBox = page.mediaBox
        // The layout starts 100 points below the top edge of the page, which is about y = 742 on
        // A4.
        val startY = mediaBox.height - 100f
        val disclaimerHeight = writeDisclaimer(30f, startY)
        // The about section starts 50 points below where the disclaimer paragraphs end.
        writeAboutCortix(30f, startY - disclaimerHeight - 50)
    }

}
