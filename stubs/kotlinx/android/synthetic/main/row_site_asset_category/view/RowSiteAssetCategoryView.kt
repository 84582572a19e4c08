// Stand-in for the kotlinx.android.synthetic accessors of layout row_site_asset_category, because the Kotlin Android
// Extensions plugin that generated them is gone from Kotlin 1.8+: each finds its view by R.id.
package kotlinx.android.synthetic.main.row_site_asset_category.view

import android.view.View
import com.brivono.cortixandroidportfolio.R

val View.row_site_assetCategory_container: View get() = findViewById(R.id.row_site_assetCategory_container)
