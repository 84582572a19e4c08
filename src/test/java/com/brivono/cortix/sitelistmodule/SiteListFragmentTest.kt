package com.brivono.cortix.sitelistmodule

import android.content.Context
import android.net.ConnectivityManager
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.brivono.cortix.localserver.LocalServer
import com.brivono.cortix.sitelistmodule.activities.SiteListFragment
import com.brivono.cortix.sitelistmodule.filter.SiteListFilter
import com.brivono.cortix.sitelistmodule.viewmodel.SiteListViewModel
import androidx.lifecycle.ViewModelProvider
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(qualifiers = "h1600dp", application = com.brivono.cortixandroidportfolio.ShellTestSupport.FreshApp::class) // tall enough to show every site row; the app as a fresh process
class SiteListFragmentTest {
    companion object {
        lateinit var server: LocalServer
        lateinit var baseUrl: String
        @BeforeClass @JvmStatic fun up() { server = LocalServer(); baseUrl = server.start() }
        @AfterClass @JvmStatic fun down() = server.stop()
    }

    private lateinit var fragment: SiteListFragment

    /** Opens the HVAC bundle's site list as a portfolio category tap does, and waits for the rows. */
    private fun open(waitForRows: Boolean = true): RecyclerView {
        fragment = openSiteList(baseUrl).first
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerViewSiteList)
        if (waitForRows) waitFor { list.texts().any { it.contains("Boston General Hospital") } }
        return list
    }

    private fun RecyclerView.siteRows() = texts().filter { it.contains(", ") }
    private fun vm() = ViewModelProvider(fragment).get(SiteListViewModel::class.java)

    @Test fun listsTheBundlesSitesFromTheServer() {
        val rows = open().texts()
        assertTrue(rows.contains("HVAC Performance"))
        assertTrue(rows.any { it.startsWith("SUB-HVAC-5001, Boston General Hospital") })
        assertTrue(rows.any { it.contains("Cambridge Research Center") })
        assertTrue(rows.none { it.contains("Seattle") }) // other group
    }

    @Test fun searchMatchesNameOrCode() {
        val list = open()
        val search = fragment.requireView().findViewById<SearchView>(R.id.site_list_searchView)
        search.setQuery("cambridge", false); waitFor { list.siteRows().size == 1 }
        assertTrue(list.siteRows().single().contains("Cambridge Research Center"))
        search.setQuery("5001", false); waitFor { list.siteRows().size == 1 }
        assertTrue(list.siteRows().single().contains("Boston"))
        search.setQuery("", false); waitFor { list.siteRows().size == 3 }
    }

    @Test fun sortThenFilterThenReset() {
        val list = open()
        val chillers = vm().sitesCollectionLiveData!!.value!!.siteFilter!!.first { it.assetCategoryId == "CHL" }
        fragment.requireView().findViewById<android.view.View>(R.id.button_site_list_sort).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val sheet = fragment.childFragmentManager.findFragmentByTag("BottomSheetDialog")!!.requireView()
        // The sheet as the system restores it (its items and listener are not saved) closes.
        val saved = fragment.childFragmentManager.saveFragmentInstanceState(fragment.childFragmentManager.findFragmentByTag("BottomSheetDialog")!!)
        com.brivono.cortix.sitelistmodule.sorting.SortingFragment.getInstance().apply { setInitialSavedState(saved) }.show(fragment.childFragmentManager, "restored")
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(null, fragment.childFragmentManager.findFragmentByTag("restored"))
        fun chip(group: Int, text: String) = (sheet.findViewById<com.google.android.flexbox.FlexboxLayout>(group).let { g ->
            (0 until g.childCount).map { g.getChildAt(it) as android.widget.TextView }.first { it.text == text } }).performClick()
        chip(R.id.layout_category, chillers.assetCategoryName); chip(R.id.layout_order, "Bavg To Good")
        sheet.findViewById<android.view.View>(R.id.tv_apply).performClick()
        waitFor { vm().appliedFilteredSiteList != null }
        val order = vm().filteredList!!.map { it.siteName }
        val bavg = { name: String -> vm().filteredList!!.first { it.siteName == name }.utilityAssetCategoryList!!.first { it.assetCategoryId == "CHL" }
            .masterIndicators.first { it.masterIndicatorId == vm().sitesCollectionLiveData!!.value!!.defaultMiMap!!["CHL"] }.stateAssetCountMap?.get("Bavg") ?: 0 }
        assertEquals(order.sortedByDescending(bavg), order)

        // filter: Chillers sites with a Good asset under the default indicator
        val sections = SiteListFilter.prepareDefaultSectionData(listOf(chillers), null, vm().sitesCollectionLiveData!!.value!!.defaultMiMap!!)
        sections[0].contentMap!![com.brivono.cortix.commonresources.filter.ViewGeneratortTypeEnum.CHECKBOX]!!.infoDetails.forEach { it.isSelected = it.name == "Good" }
        fragment.onSave(sections)
        waitFor { vm().selectedSortOption == null && vm().filteredList?.size != 3 }
        val good = vm().filteredList!!.map { it.siteName }
        val all = vm().sitesCollectionLiveData!!.value!!.sites
        assertEquals(all.filter { s -> (s.utilityAssetCategoryList!!.first { it.assetCategoryId == "CHL" }.masterIndicators.first { it.masterIndicatorId == chillers.selectedMasterIndicatorId }
            .stateAssetCountMap?.get("Good") ?: 0) > 0 }.map { it.siteName }, good)
        waitFor { list.siteRows().size == good.size }

        fragment.onRestored()
        waitFor { list.siteRows().size == 3 }
    }

    @Test fun offlineTheListComesFromTheRoomCache() {
        open() // online: stores the bundle's sites
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(null)
        shadowOf(cm).setDefaultNetworkActive(false)
        val list = open(waitForRows = false)
        waitFor { list.siteRows().size == 3 }
        assertTrue(list.texts().any { it.contains("Chicago Flagship Store") })
    }
}
