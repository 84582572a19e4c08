// Stand-in for the kotlinx.android.synthetic accessors of layout fragment_actionable_history, because the Kotlin Android
// Extensions plugin that generated them is gone from Kotlin 1.8+: each finds its view by R.id.
package kotlinx.android.synthetic.main.fragment_actionable_history.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brivono.cortixandroidportfolio.R

val View.rv_pai_actionable_history: RecyclerView get() = findViewById(R.id.rv_pai_actionable_history)
val View.tv_feature_disabled: View get() = findViewById(R.id.tv_feature_disabled)
