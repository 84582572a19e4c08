/*
 * Keeps one shared PDDocument: createDocument reuses it or makes one, and getDocument requires
 * that it already exists.
 */
package com.brivono.cortix.pdf.providers

import com.tom_roush.pdfbox.pdmodel.PDDocument

class DocumentCreator {

    companion object {
        private var currentDocument: PDDocument? = null

        fun createDocument() =
            if (currentDocument != null) currentDocument!!
            else PDDocument().also { currentDocument = it }

        fun getDocument() = currentDocument!!

        fun flush() {
            // Closes the content stream before the document it writes into.
            ContentStreamCreator.flush()
            PageCreator.flush()
            currentDocument?.close()
            currentDocument = null
        }
    }
}
