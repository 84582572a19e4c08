/*
 * Builds each new page of the shared document: it needs DocumentCreator.createDocument first, adds
 * the page, opens its content stream through ContentStreamCreator, records the pair, then draws
 * the footer, header and watermark.
 */
package com.brivono.cortix.pdf.providers

import android.content.Context
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import com.brivono.cortix.pdf.R
import com.brivono.cortix.pdf.addFooter
import com.brivono.cortix.pdf.addHeader
import com.brivono.cortix.pdf.addWaterMark
import com.brivono.cortix.pdf.models.FooterDetails
import com.brivono.cortix.pdf.models.TextAttributes

object PageCreator {

    var pdPageMap: HashMap<PDPage, PDPageContentStream>? = HashMap()
        private set

    private var pdPage: PDPage? = null

    /**
     * Throws if no page has been made since the last flush.
     */
    val currentPage get() = pdPage!!

    fun getNewPage(size: PDRectangle, context: Context): PDPage {

        val currentPage = PDPage(size).also { pdPage = it }

        val document = DocumentCreator.getDocument()

        document.addPage(currentPage)

        val newContentStream = ContentStreamCreator.getNewContentStrem(currentPage, document)

        pdPageMap?.put(currentPage, newContentStream)

        currentPage.addFooter(newContentStream, FooterDetails(), context)

        val headerText = context.getString(R.string.footer_text)

        val headerDetails = TextAttributes(
            fontSize = 10f,
            text = headerText
        )

        // The last flag is true only for the first page: the first call sees one page, and the
        // second sees two.
        currentPage.addHeader(newContentStream, headerDetails, document.pages.count == 1, context)

        // The watermark goes on every page from the second on.
        if (document.numberOfPages > 1) {
            currentPage.addWaterMark(context, newContentStream)
        }

        return currentPage

    }

    fun flush() {
        pdPage = null
    }
}
