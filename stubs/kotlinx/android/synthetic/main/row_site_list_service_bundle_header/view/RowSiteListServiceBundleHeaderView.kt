// Stand-in for the kotlinx.android.synthetic accessors of layout row_site_list_service_bundle_header, because the Kotlin Android
// Extensions plugin that generated them is gone from Kotlin 1.8+: each finds its view by R.id.
package kotlinx.android.synthetic.main.row_site_list_service_bundle_header.view

import android.view.View
import android.widget.TextView
import com.brivono.cortixandroidportfolio.R

val View.row_header_item_titleView: TextView get() = findViewById(R.id.row_header_item_titleView)
