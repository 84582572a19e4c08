package com.brivono.cortix.sitedetails

import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.Toolbar
import com.brivono.cortix.asset.activities.AssetFragment
import com.brivono.cortix.commonresources.filter.fragment.FilterFragment
import com.brivono.cortix.pai.paiassetlist.fragment.PaiListFragment
import com.brivono.cortix.commonresources.R as CommonR
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivono.cortix.localserver.LocalServer
import com.brivono.cortix.sitelistmodule.SitesTestParent
import com.brivono.cortix.sitelistmodule.openSite
import com.brivono.cortix.sitelistmodule.row
import com.brivono.cortix.sitelistmodule.texts
import com.brivono.cortix.sitelistmodule.waitFor
import lecho.lib.hellocharts.view.PieChartView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import java.time.Instant
import java.time.ZoneId
import java.time.temporal.ChronoUnit

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp", application = com.brivono.cortixandroidportfolio.ShellTestSupport.FreshApp::class) // tall enough to show every row
class SiteDetailFragmentTest {
    companion object {
        lateinit var server: LocalServer
        lateinit var baseUrl: String
        @BeforeClass @JvmStatic fun up() { server = LocalServer(); baseUrl = server.start() }
        @AfterClass @JvmStatic fun down() = server.stop()
    }

    private lateinit var parent: SitesTestParent
    private lateinit var rows: RecyclerView

    private fun openSite(): SiteDetailFragment {
        val (fragment, p) = openSite(baseUrl, "Boston General Hospital")
        parent = p
        rows = fragment.requireView().findViewById(R.id.rv_single_site)
        return fragment
    }

    private fun row(list: RecyclerView, text: String) = list.row(text)

    private fun expand(category: String) { row(rows, category).performClick(); waitFor { rows.texts().any { it.startsWith("Uptime") } } }

    private fun assetNames() = (0 until rows.childCount).mapNotNull { rows.getChildAt(it).findViewById<TextView>(R.id.tv_asset_equip_name)?.text?.toString() }

    @Test fun headerSubscriptionAndBundle() {
        openSite()
        // the server processed Boston 3 hours before the current hour; the date is the one in New York
        val processed = Instant.now().truncatedTo(ChronoUnit.HOURS).minus(3, ChronoUnit.HOURS).atZone(ZoneId.of("America/New_York")).toLocalDate()
        waitFor { rows.texts().contains(processed.toString()) }
        val texts = rows.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("CT-5001", "Boston General Hospital, Northwind Health", "HVAC Performance")))
        assertTrue(texts.toString(), texts.any { it.contains("2023-01-01") && it.contains("2026-12-31") })
    }

    @Test fun categoryExpandsIntoItsAssetsInTheUsersUnit() {
        openSite()
        expand("Chillers")
        assertEquals(listOf("Chiller 1", "Chiller 2"), assetNames())
        val ring = row(rows, "Chiller 1").findViewById<PieChartView>(R.id.pieChartAsset).pieChartData
        assertEquals("72.5 %", ring.centerText1)
        assertTrue(rows.texts().toString(), rows.texts().any { it.startsWith("Running since") && it.contains("412") })
    }

    private fun View.withText(text: String): View = if (this is TextView && this.text == text) this
        else (this as ViewGroup).let { g -> (0 until g.childCount).firstNotNullOf { runCatching { g.getChildAt(it).withText(text) }.getOrNull() } }

    private fun filterDialog(f: SiteDetailFragment) = (f.requireActivity().supportFragmentManager.findFragmentByTag("dialog") as FilterFragment).requireView()

    private fun View.menu(id: Int) = findViewById<Toolbar>(CommonR.id.tool_bar_filter).menu.performIdentifierAction(id, 0)

    @Test fun filterTheAssetsByIndicatorAndBehaviourThenRestore() {
        val f = openSite()
        expand("Chillers")
        f.requireView().findViewById<View>(R.id.fab_filter).performClick(); idle()
        val spinner = filterDialog(f).findViewById<Spinner>(CommonR.id.spinner)
        spinner.setSelection((0 until spinner.count).first { spinner.getItemAtPosition(it) == "Efficiency" }); idle()
        filterDialog(f).withText("Bavg").performClick()
        filterDialog(f).menu(CommonR.id.save)
        waitFor { assetNames() == listOf("Chiller 1") } // Chiller 1's efficiency is below average, Chiller 2's good
        f.requireView().findViewById<View>(R.id.fab_filter).performClick(); idle()
        filterDialog(f).menu(CommonR.id.restore)
        waitFor { assetNames() == listOf("Chiller 1", "Chiller 2") }
    }

    @Test fun anAssetOpensTheAssetScreen() {
        openSite()
        expand("Chillers")
        row(rows, "Chiller 2").performClick()
        waitFor { parent.navigated.last() is AssetFragment }
    }

    @Test fun actionableInsightsOpenThePaiList() {
        openSite()
        row(rows, "Actionable insights").performClick()
        waitFor { parent.navigated.last() is PaiListFragment }
    }

    @Test fun inventoryCountsAndTheirFilter() {
        val f = openSite()
        val inventory = { row(rows, "Update available") }
        // by default only the states that need action: Chiller 1's update; nothing is out of date
        assertEquals("1", inventory().findViewById<TextView>(R.id.tv_update_available_value).text)
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE), listOf(R.id.upto_date_layout, R.id.lin_layout_update_available, R.id.lin_layout_out_of_date)
            .map { inventory().findViewById<View>(it).visibility })
        row(rows, "Update available").findViewById<View>(R.id.tv_filter_by_value).performClick(); idle()
        filterDialog(f).withText("Up to date").performClick()
        filterDialog(f).menu(CommonR.id.save); idle()
        assertEquals(View.VISIBLE, row(rows, "Update available").findViewById<View>(R.id.upto_date_layout).visibility)
        assertEquals("1", row(rows, "Update available").findViewById<TextView>(R.id.tv_upto_date_value).text) // Chiller 2
    }

    @Test fun favouriteTheSite() {
        val f = openSite()
        val menu = MenuBuilder(f.requireContext())
        f.onCreateOptionsMenu(menu, MenuInflater(f.requireContext()))
        assertTrue(menu.findItem(R.id.favorite).isVisible) // "favorites" is enabled in remote config
        f.onOptionsItemSelected(menu.findItem(R.id.favorite))
        assertEquals("6f1c2a10-0001-4b7e-9a01-000000000001", parent.favourite!!.site_uuid)
    }

    private fun idle() = shadowOf(android.os.Looper.getMainLooper()).idle()
}
