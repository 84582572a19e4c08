// Stand-in for the kotlinx.android.synthetic accessors of layout activity_eula, because the Kotlin Android
// Extensions plugin that generated them is gone from Kotlin 1.8+: each finds its view by R.id.
package kotlinx.android.synthetic.main.activity_eula

import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.brivono.cortixandroidportfolio.R

val Activity.webV_consent: WebView get() = findViewById(R.id.webV_consent)
val Activity.eula_toolbar: Toolbar get() = findViewById(R.id.eula_toolbar)
val Activity.btn_agree: TextView get() = findViewById(R.id.btn_agree)
val Activity.pb_eula: View get() = findViewById(R.id.pb_eula)
