// Stand-in for the kotlinx.android.synthetic accessors of layout fragment_asset, because the Kotlin Android
// Extensions plugin that generated them is gone from Kotlin 1.8+: each finds its view by R.id.
package kotlinx.android.synthetic.main.fragment_asset.view

import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.brivono.cortixandroidportfolio.R

val View.pager: ViewPager get() = findViewById(R.id.pager)
val View.tabs: TabLayout get() = findViewById(R.id.tabs)
val View.tv_last_processed_label: TextView get() = findViewById(R.id.tv_last_processed_label)
val View.tv_last_processed_date: TextView get() = findViewById(R.id.tv_last_processed_date)
