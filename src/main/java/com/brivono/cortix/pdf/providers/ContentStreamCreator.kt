/*
 * Holds one shared page content stream: getNewContentStrem opens and records it, currentStream
 * returns it, and flush closes and forgets it.
 */
package com.brivono.cortix.pdf.providers

import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream

object ContentStreamCreator {

    private var pdPageContentStream: PDPageContentStream? = null

    /**
     * Throws if no stream is open.
     */
    val currentStream get() = pdPageContentStream!!

    fun getNewContentStrem(pdPage: PDPage, pdDocument: PDDocument) =
        PDPageContentStream(pdDocument, pdPage).also { pdPageContentStream = it }

    fun flush() {
        pdPageContentStream?.close()
        pdPageContentStream = null
    }

}
