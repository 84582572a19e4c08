/*
 * Tests PortfolioFragment on its own under Robolectric with a plain Application.
 * PortfolioTestHost.open starts it for a group and a set of feature names and returns the host
 * with the fragment. From the host the tests read the fragments opened (navigated, liveConnect)
 * and the counts of favourites and settings requests. openSearch opens site search through the
 * shortcut row, and search enters a query, picks a key chip and submits. waitFor and idle let
 * loading finish before each check.
 */
package com.brivono.cortixportfolio

import android.app.Application
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.brivono.cortix.liveconnect.LiveConnectFragment
import com.brivono.cortix.pai.paiassetlist.fragment.PaiListFragment
import com.brivono.cortix.sitelistmodule.activities.SiteListFragment
import com.brivono.cortixportfolio.PortfolioTestHost.Companion.idle
import com.brivono.cortixportfolio.PortfolioTestHost.Companion.open
import com.brivono.cortixportfolio.PortfolioTestHost.Companion.texts
import com.brivono.cortixportfolio.PortfolioTestHost.Companion.waitFor
import com.brivono.cortixportfolio.sitesearch.SiteSearchFilterFragment
import com.google.android.flexbox.FlexboxLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PortfolioFragmentTest {

    /**
     * The bundle list, looked up in the fragment's current view on each call.
     */
    private fun list(p: PortfolioFragment) = p.requireView().findViewById<RecyclerView>(R.id.recyclerViewPortfolio)
    /**
     * The search results list, which also shows recent searches when the header reads Recent
     * Searches.
     */
    private fun results(p: PortfolioFragment) = p.requireView().findViewById<RecyclerView>(R.id.recyclerview_shortcut_site_result)
    /**
     * The first laid-out child whose texts contain the given text. first throws
     * NoSuchElementException if no child has it.
     */
    private fun row(list: RecyclerView, text: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.first { text in texts(it) }

    private fun openSearch(vararg features: String): Pair<PortfolioTestHost, PortfolioFragment> {
        // quick_access_widget and site_search are needed for the search shortcut to exist. Any
        // extra features are passed on unchanged.
        val opened = open("Multi-Service-Customer", "quick_access_widget", "site_search", *features)
        // Waits until the list has loaded before clicking the search icon.
        waitFor { "Chillers" in texts(list(opened.second)) }
        opened.second.requireView().findViewById<View>(R.id.shortcut_search_icon).performClick()
        idle()
        return opened
    }

    private fun search(p: PortfolioFragment, chip: String, query: String) {
        val chips = p.requireView().findViewById<FlexboxLayout>(R.id.chip_container)
        // The query is set without submitting, then the chip picks the field to match, and then
        // the same query is submitted.
        p.requireView().findViewById<SearchView>(R.id.shortcut_site_searchView).setQuery(query, false)
        (0 until chips.childCount).map { chips.getChildAt(it) as AppCompatCheckedTextView }.first { it.text == chip }.performClick()
        p.requireView().findViewById<SearchView>(R.id.shortcut_site_searchView).setQuery(query, true)
        // The wait ends when the header reads Search Results and at least one row with tv_site is
        // shown.
        waitFor { p.requireView().findViewById<TextView>(R.id.tv_header).text == "Search Results" && results(p).findViewById<View>(R.id.tv_site) != null }
    }

    @Test
    fun portfolioShowsTheServersBundlesWithTheirCounts() {
        val (_, portfolio) = open("Multi-Service-Customer")
        waitFor { "UPS Systems" in texts(list(portfolio)) }
        val shown = texts(list(portfolio))
        // The first twelve texts give each bundle's header followed by each function with its
        // asset and opportunity counts, in the order received.
        assertEquals(listOf("HVAC Performance", "Chillers", "Total assets : 4", "Improvement opportunities : 3", "Software inventory",
            "Air Handling Units", "Total assets : 4", "Improvement opportunities : 3", "Power Reliability", "UPS Systems",
            "Total assets : 3", "Improvement opportunities : 2"), shown.take(12))
        assertEquals(7, list(portfolio).adapter!!.itemCount)   // three bundles: 3 headers, 4 functions
    }

    @Test
    fun shortcutRowComesFirstAndItsShortcutsWork() {
        val (host, portfolio) = open("Multi-Service-Customer", "quick_access_widget", "favorites", "site_search")
        waitFor { "Air Handling Units" in texts(list(portfolio)) }
        // The shortcut row comes first, and it adds one item: 8 instead of the 7 without it.
        assertEquals(listOf("Favorites", "Site Search", "Settings", "HVAC Performance", "Chillers"), texts(list(portfolio)).take(5))
        assertEquals(8, list(portfolio).adapter!!.itemCount)
        portfolio.requireView().findViewById<View>(R.id.shortcut_favorite_icon).performClick()
        portfolio.requireView().findViewById<View>(R.id.shortcut_settings_icon).performClick()
        // Each of the two shortcut clicks reached the host exactly once.
        assertEquals(1, host.favourites)
        assertEquals(1, host.settings)
        portfolio.requireView().findViewById<View>(R.id.shortcut_search_icon).performClick()
        idle()
        assertEquals(View.VISIBLE, portfolio.requireView().findViewById<View>(R.id.site_search_view_container).visibility)
        assertTrue(portfolio.isSearchShowing)
    }

    @Test
    fun tapOnAFunctionOpensItsSiteList() {
        val (host, portfolio) = open("Multi-Service-Customer", "ds_status")
        waitFor { "Chillers" in texts(list(portfolio)) }
        row(list(portfolio), "Chillers").performClick()
        // single() also fails if more than one fragment, or none, was navigated to.
        assertTrue(host.navigated.single() is SiteListFragment)
    }

    @Test
    fun unservicedUserSeesTheMessageOrLiveConnect() {
        val (_, plain) = open("Not-Serviced")
        // Without app_portfolio, the not-serviced message is the first non-empty text on screen.
        assertEquals(listOf("Your account is not serviced yet."), texts(plain.requireView()).filter { it.isNotEmpty() }.take(1))
        val (host, portfolio) = open("Not-Serviced", "app_portfolio", "live_connect")
        // With app_portfolio and live_connect, the message is hidden and the Live Connect button
        // opens LiveConnectFragment on the host.
        assertEquals(View.GONE, portfolio.requireView().findViewById<View>(R.id.txt_not_serviced).visibility)
        portfolio.requireView().findViewById<View>(R.id.btn_live_connect).performClick()
        assertTrue(host.liveConnect is LiveConnectFragment)
    }

    @Test
    fun siteSearchOffersKeyChipsAndReturnsOnlyMatchingSites() {
        val (_, portfolio) = openSearch()
        val chips = portfolio.requireView().findViewById<FlexboxLayout>(R.id.chip_container)
        // The key chips must appear in exactly this order.
        assertEquals(listOf("Site Code", "Site Name", "Org Code", "City", "Site Zip Code", "State", "Country"),
            (0 until chips.childCount).map { (chips.getChildAt(it) as TextView).text.toString() })
        search(portfolio, "Site Name", "boston")
        // Only the part before the first comma is compared. Exactly two result rows containing ",
        // ORG" must appear, both starting NW-BOS-01.
        assertEquals(listOf("NW-BOS-01, Boston General Hospital, HVAC-BOS-01, ORG-100", "NW-BOS-01, Boston General Hospital, PWR-BOS-01, ORG-100")
            .map { it.substringBefore(",") }, texts(results(portfolio)).filter { it.contains(", ORG") }.map { it.substringBefore(",") })
        assertFalse(texts(results(portfolio)).any { "Chicago" in it })
    }

    @Test
    fun tooShortQueryShowsItsMessage() {
        val (_, portfolio) = openSearch()
        // Two letters is below the three-letter minimum. The message is looked up in the whole
        // window, and the header stays Recent Searches.
        portfolio.requireView().findViewById<SearchView>(R.id.shortcut_site_searchView).setQuery("bo", true)
        idle()
        assertTrue("Query should not be less than 3 letters" in texts(portfolio.requireActivity().window.decorView))
        assertEquals("Recent Searches", portfolio.requireView().findViewById<TextView>(R.id.tv_header).text)
    }

    @Test
    fun filterNarrowsTheResultsAndResetRestoresThem() {
        val (_, portfolio) = openSearch()
        search(portfolio, "Site Code", "-01")
        // "-01" as a site code matches sites in more than one organization. all records the count
        // before any filter.
        val all = results(portfolio).adapter!!.itemCount
        portfolio.requireView().findViewById<View>(R.id.shortcut_filter_buttons).performClick()
        idle()
        // The filter sheet is found by its tag in the fragment's child fragment manager.
        val sheet = portfolio.childFragmentManager.findFragmentByTag("BottomSheetDialog") as SiteSearchFilterFragment
        val orgs = sheet.requireView().findViewById<Spinner>(R.id.org_container)
        assertEquals("All", (orgs.getItemAtPosition(0) as com.brivono.cortix.commonresources.filter.models.SectionDetails).name)
        // Entry 0 of the organization spinner is All. ORG-100 is picked by its name rather than by
        // a fixed position.
        orgs.setSelection((0 until orgs.count).first { (orgs.getItemAtPosition(it) as com.brivono.cortix.commonresources.filter.models.SectionDetails).name == "ORG-100" })
        idle()
        assertTrue(texts(results(portfolio)).filter { it.contains(", ORG") }.all { it.endsWith("ORG-100") })
        // The filter must leave at least one result and fewer than all.
        assertTrue(results(portfolio).adapter!!.itemCount in 1 until all)
        assertTrue(portfolio.isFilterApplied)
        // reset is delivered as a menu item to onOptionsItemSelected, which must restore the full
        // count and clear isFilterApplied.
        portfolio.onOptionsItemSelected(RoboMenuItem(R.id.reset))
        idle()
        assertEquals(all, results(portfolio).adapter!!.itemCount)
        assertFalse(portfolio.isFilterApplied)
    }

    @Test
    fun resultOpensThePaiListAndIsKeptAsARecentSearchThatSwipeAndDeleteAllRemove() {
        val (host, portfolio) = openSearch()
        // Loads the cached recent searches and then deletes them all, so the test starts from
        // none.
        portfolio.siteSearchHandler!!.getCachedResults()
        portfolio.requireView().findViewById<View>(R.id.img_delete_searches).performClick()
        for (name in listOf("boston", "chicago")) {
            search(portfolio, "Site Name", name)
            // The first result of each search opens the PAI list and is kept as a recent search.
            results(portfolio).getChildAt(0).performClick()
            assertTrue(host.navigated.last() is PaiListFragment)
        }
        // Clearing the query shows the recent searches. The wait is for the two just made.
        portfolio.requireView().findViewById<SearchView>(R.id.shortcut_site_searchView).setQuery("", false)
        waitFor { results(portfolio).adapter!!.itemCount == 2 && results(portfolio).findViewById<View>(R.id.tv_site) != null }
        assertEquals("Recent Searches", portfolio.requireView().findViewById<TextView>(R.id.tv_header).text)
        assertEquals(2, texts(results(portfolio)).count { "ORG-" in it })

        // The last ItemTouchHelper among the decorations is taken as the swipe for recent
        // searches. Its private callback is read by reflection.
        val swipe = (0 until results(portfolio).itemDecorationCount).map { results(portfolio).getItemDecorationAt(it) }
            .filterIsInstance<ItemTouchHelper>().last()
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(swipe) as ItemTouchHelper.Callback
        callback.onSwiped(results(portfolio).findViewHolderForAdapterPosition(0)!!, ItemTouchHelper.LEFT)
        idle()
        // Swiping position 0 leaves one recent search in the adapter.
        assertEquals(1, results(portfolio).adapter!!.itemCount)
        portfolio.siteSearchHandler!!.getCachedResults()
        idle()
        assertEquals(1, texts(results(portfolio)).count { "ORG-" in it })   // the cache lost the swiped site too

        portfolio.requireView().findViewById<View>(R.id.img_delete_searches).performClick()
        idle()
        // After Delete all, one item stays in the adapter, but none of the shown rows has tv_site,
        // so no site is left.
        assertEquals(1, results(portfolio).adapter!!.itemCount)
        assertEquals(null, results(portfolio).findViewById<View>(R.id.tv_site))
    }
}
