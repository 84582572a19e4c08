// Stand-in for the kotlinx.android.synthetic accessors of layout fragment_site_list, because the Kotlin Android
// Extensions plugin that generated them is gone from Kotlin 1.8+: each finds its view by R.id.
package kotlinx.android.synthetic.main.fragment_site_list.view

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brivono.cortixandroidportfolio.R

val View.recyclerViewSiteList: RecyclerView get() = findViewById(R.id.recyclerViewSiteList)
val View.site_list_searchView: ViewGroup get() = findViewById(R.id.site_list_searchView)
val View.button_site_list_sort: View get() = findViewById(R.id.button_site_list_sort)
val View.button_site_list_filter: View get() = findViewById(R.id.button_site_list_filter)
val View.site_list_rootView: View get() = findViewById(R.id.site_list_rootView)
val View.searchViewContainer: View get() = findViewById(R.id.searchViewContainer)
val View.site_list_actionContainer: View get() = findViewById(R.id.site_list_actionContainer)
