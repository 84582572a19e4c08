// Stand-in for the kotlinx.android.synthetic accessors of layout row_item_language, because the Kotlin Android
// Extensions plugin that generated them is gone from Kotlin 1.8+: each finds its view by R.id.
package kotlinx.android.synthetic.main.row_item_language.view

import android.view.View
import android.widget.TextView
import com.brivono.cortixandroidportfolio.R

val View.textviewRowItemLanguage: TextView get() = findViewById(R.id.textviewRowItemLanguage)
