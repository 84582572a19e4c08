// Stand-in for the PDF viewer com.github.barteksc.pdfviewer (served as com.github.mhiew:android-pdf-viewer),
// because its native pdfium libraries are built for Android's own C library and do not load under
// Robolectric on a Linux host (x86_64 or Arm): a plain View that takes the file and draws nothing.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.link.DefaultLinkHandler;

import java.io.File;

/** A PDF view: fromFile(...) starts a configuration whose load() shows that file. */
public class PDFView extends View {

    private File file;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** The settings of one load; load() hands the file to the view. */
    public class Configurator {

        private final File file;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator linkHandler(DefaultLinkHandler linkHandler) {
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            return this;
        }

        public Configurator spacing(int spacing) {
            return this;
        }

        public void load() {
            PDFView.this.file = file;
            invalidate();
        }
    }
}
