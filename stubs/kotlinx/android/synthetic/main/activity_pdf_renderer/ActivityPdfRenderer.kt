// Stand-in for the kotlinx.android.synthetic accessors of layout activity_pdf_renderer, because the Kotlin Android
// Extensions plugin that generated them is gone from Kotlin 1.8+: each finds its view by R.id.
package kotlinx.android.synthetic.main.activity_pdf_renderer

import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import com.github.barteksc.pdfviewer.PDFView
import com.brivono.cortixandroidportfolio.R

val Activity.tool_bar: Toolbar get() = findViewById(R.id.tool_bar)
val Activity.img_loader: ImageView get() = findViewById(R.id.img_loader)
val Activity.txt_error: View get() = findViewById(R.id.txt_error)
val Activity.pdf_view: PDFView get() = findViewById(R.id.pdf_view)
