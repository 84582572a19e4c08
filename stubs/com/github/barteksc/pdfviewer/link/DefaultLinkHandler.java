// Stand-in for the PDF viewer com.github.barteksc.pdfviewer (served as com.github.mhiew:android-pdf-viewer),
// because its native pdfium libraries are built for Android's own C library and do not load under
// Robolectric on a Linux host (x86_64 or Arm): the link handler a PDFView is given.
package com.github.barteksc.pdfviewer.link;

import com.github.barteksc.pdfviewer.PDFView;

/** Opens links tapped in a PDFView. */
public class DefaultLinkHandler {

    private final PDFView pdfView;

    public DefaultLinkHandler(PDFView pdfView) {
        this.pdfView = pdfView;
    }
}
