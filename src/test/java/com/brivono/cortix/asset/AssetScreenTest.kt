/*
 * Drives the asset screen under Robolectric against a LocalServer. It covers the header and tabs,
 * the favourite menu item, the indicators list with its expandable charts and cards, the state
 * filter screen, the history list by days or hours, the PAI tabs and the full-screen chart. Each
 * test opens the asset through openAsset, then polls with waitFor until the loaded data shows, and
 * finds rows by searching the texts of the RecyclerView children.
 */
package com.brivono.cortix.asset

import android.graphics.drawable.ColorDrawable
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import androidx.viewpager.widget.ViewPager
import com.brivono.cortix.asset.activities.AssetFragment
import com.brivono.cortix.asset.activities.FilterIndicesActivity
import com.brivono.cortix.asset.fragments.HistoryFragment
import com.brivono.cortix.asset.fragments.IndicatorFragment
import com.brivono.cortix.localserver.LocalServer
import com.brivono.cortix.scichartmodule.IxvevioActivity
import com.google.android.material.tabs.TabLayout
import com.ixvevio.charting.visuals.IxveVioSurface
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.time.LocalDate
import android.os.Looper
import com.brivono.cortix.asset.ixvevio.IxveVioApiDataView
import com.brivono.cortix.scichartmodule.ChartProvider
import com.brivono.cortix.scichartmodule.interfaces.IGraphDataCallback
import com.brivono.cortix.scichartmodule.other.IxvevioGraphData
import com.ixvevio.charting.visuals.renderableSeries.FastLineRenderableSeries
import models.Color
import models.GraphData
import models.GraphDataPoint
import models.LineGraph
import models.Value
import java.util.Date
import java.util.TimeZone

/** A phone tall enough to show an expanded indicator or history group without scrolling. */
@RunWith(RobolectricTestRunner::class) @Config(qualifiers = "w400dp-h1600dp")
class AssetScreenTest {
    /**
     * One server serves every test in the class, and baseUrl is its address, handed to openAsset.
     */
    companion object {
        lateinit var server: LocalServer
        lateinit var baseUrl: String
        @BeforeClass @JvmStatic fun up() { server = LocalServer(); baseUrl = server.start() }
        @AfterClass @JvmStatic fun down() = server.stop()
    }
    @Before fun fresh() = freshProcess()

    private fun color(id: Int) = RuntimeEnvironment.getApplication().getColor(id)
    /**
     * Finds a page fragment by type: 0 is the indicators page and 1 the history page.
     */
    private fun AssetFragment.page(i: Int) = childFragmentManager.fragments.first { (it is IndicatorFragment && i == 0) || (it is HistoryFragment && i == 1) }

    /** The indicators page of the asset screen, with its master indicators listed. */
    private fun indicators(unit: String = "unit1"): Pair<IndicatorFragment, RecyclerView> {
        // unit selects the user's unit, which changes the numbers shown on cards.
        val (_, asset) = openAsset(baseUrl, unit)
        val ind = asset.childFragmentManager.fragments.filterIsInstance<IndicatorFragment>().first()
        val list = ind.requireView().findViewById<RecyclerView>(R.id.rv_indicator)
        waitFor { list.texts().contains("Condenser health") }
        return ind to list
    }

    /**
     * Clicks the first visible row that names the indicator, then waits for its cards and chart.
     */
    private fun expand(list: RecyclerView, name: String) {
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.texts().contains(name) }.performClick()
        waitFor { list.findViewById<RecyclerView>(R.id.gv_indicies)?.let { it.adapter!!.itemCount > 0 && it.texts().isNotEmpty() } == true &&
            list.findViewById<IxveVioSurface>(R.id.sc_indicator).renderableSeries.isNotEmpty() } // cards and chart load apart
    }

    /**
     * Texts of the first cards grid found in the list, which is the expanded row's grid.
     */
    private fun cards(list: RecyclerView) = list.findViewById<RecyclerView>(R.id.gv_indicies).texts()

    @Test fun assetScreenShowsHeaderDateTabsAndDefaultTab() {
        val (parent, asset) = openAsset(baseUrl)
        val v = asset.requireView()
        assertEquals("Chiller 1", v.findViewById<TextView>(R.id.tvassetname).text.toString())
        assertEquals("Boston General Hospital, Acme Health", v.findViewById<TextView>(R.id.tvorgname).text.toString())
        assertTrue(v.findViewById<TextView>(R.id.tvservicecode).text.contains("SUB-HVAC-5001"))
        assertEquals("Asset details", parent.shownTitle)
        // The expected last processed date is the date three hours before now, in the
        // America/New_York zone.
        val today = SimpleDateFormat("yyyy-MM-dd").apply { timeZone = TimeZone.getTimeZone("America/New_York") }
            .format(Date(System.currentTimeMillis() - 3 * 3600_000L))
        waitFor { v.findViewById<TextView>(R.id.tv_last_processed_date).text.toString() == today }
        val tabs = v.findViewById<TabLayout>(R.id.tabs)
        assertEquals(listOf("Indicators", "History"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(0, v.findViewById<ViewPager>(R.id.pager).currentItem)
    }

    @Test fun favouriteToggleAsksTheParentToAddTheAsset() {
        val (parent, asset) = openAsset(baseUrl)
        // The fragment fills a RoboMenu itself, so the favourite item has to be visible before it
        // is selected.
        val menu = org.robolectric.fakes.RoboMenu(asset.requireContext())
        asset.onCreateOptionsMenu(menu, asset.requireActivity().menuInflater)
        assertTrue(menu.findItem(R.id.favorite_asset).isVisible)
        asset.onOptionsItemSelected(menu.findItem(R.id.favorite_asset))
        // Selecting the item hands the parent a single request, carrying this chiller's uuid.
        assertEquals(CHILLER_UUID, parent.favoritesAsked.single().asset_uuid)
    }

    @Test fun indicatorsListMasterIndicatorsWithAgeAndStateColour() {
        val (_, list) = indicators()
        val rows = list.texts()
        assertTrue(rows.containsAll(listOf("Efficiency", "12 Days", "Condenser health", "30 Days")))
        val eff = (0 until list.childCount).map { list.getChildAt(it) }.first { it.texts().contains("Efficiency") }
        // The Efficiency row's indicator strip takes the bavg colour from its state.
        assertEquals(color(R.color.bavg), (eff.findViewById<LinearLayout>(R.id.llindicator).background as ColorDrawable).color)
    }

    @Test fun expandingAnIndicatorShowsItsChartAndCardsInTheUsersUnit() {
        val (_, list1) = indicators("unit1")
        expand(list1, "Efficiency")
        val surface = list1.findViewById<IxveVioSurface>(R.id.sc_indicator)
        assertTrue(surface.renderableSeries.isNotEmpty())
        assertTrue(cards(list1).toString(), cards(list1).any { it.startsWith("3.1") } && cards(list1).contains("5 day(s)"))
        // In unit1, Efficiency shows a card starting with 3.1 and an age card of 5 day(s). The
        // same indicator opened in unit2 must show 37.58 DegF.
        val (_, list2) = indicators("unit2")
        expand(list2, "Efficiency")
        assertTrue(cards(list2).toString(), cards(list2).contains("37.58 DegF"))
    }

    @Test fun filterIndicesHidesUncheckedStatesAndNeedsOne() {
        val (ind, list) = indicators()
        expand(list, "Efficiency")
        // Efficiency starts with two cards before any filter is applied.
        assertEquals(2, list.findViewById<RecyclerView>(R.id.gv_indicies).adapter!!.itemCount)
        ind.requireView().findViewById<TextView>(R.id.tvFilterindicies).performClick()
        // The filter screen is started for a result. Robolectric does not launch it, so the test
        // builds it from that intent.
        val started = shadowOf(ind.requireActivity()).nextStartedActivityForResult
        val filter = Robolectric.buildActivity(FilterIndicesActivity::class.java, started.intent).setup().get()
        // With all three states unchecked, apply shows a toast and keeps the screen open.
        listOf(R.id.cbgood, R.id.cbavg, R.id.cbbavg).forEach { filter.findViewById<CheckBox>(it).isChecked = false }
        filter.findViewById<TextView>(R.id.tvapply).performClick()
        assertEquals("Select at least one state", ShadowToast.getTextOfLatestToast())
        assertFalse(filter.isFinishing)
        filter.findViewById<CheckBox>(R.id.cbbavg).isChecked = true
        filter.findViewById<TextView>(R.id.tvapply).performClick()
        assertTrue(filter.isFinishing)
        // Delivers the filter's result to the asset activity, after which only one card is left.
        shadowOf(ind.requireActivity()).receiveResult(started.intent, shadowOf(filter).resultCode, shadowOf(filter).resultIntent)
        waitFor { list.findViewById<RecyclerView>(R.id.gv_indicies).adapter!!.itemCount == 1 }
    }

    @Test fun historyByDaysOrHoursAndExpandingAGroupGivesOneChartPerParameter() {
        // Collects analytics events so the logged Mode values can be checked at the end.
        val events = recordAnalytics()
        val (_, asset) = openAsset(baseUrl)
        asset.requireView().findViewById<ViewPager>(R.id.pager).currentItem = 1
        val history = asset.childFragmentManager.fragments.filterIsInstance<HistoryFragment>().first()
        val v = history.requireView()
        val list = v.findViewById<RecyclerView>(R.id.recyclerViewAssetHistory)
        waitFor { list.texts().containsAll(listOf("Performance", "Condenser")) }
        assertTrue(v.findViewById<TextView>(R.id.tvdays).text.endsWith("Days"))
        // Selection 1 switches the period label from days to hours.
        v.findViewById<Spinner>(R.id.spinnerday).setSelection(1, false)
        waitFor { v.findViewById<TextView>(R.id.tvdays).text.endsWith("Hours") }
        // Waits for both groups and no pending adapter updates, so the observer below records only
        // the insert caused by the click.
        waitFor { list.adapter!!.itemCount == 2 && !list.hasPendingAdapterUpdates() && list.texts().contains("Performance") }
        val inserted = mutableListOf<Int>()
        list.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { inserted += positionStart }
        })
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.texts().contains("Performance") }.performClick()
        assertEquals(listOf(1), inserted) // the row that the expanded group adds is announced at once
        waitFor { list.texts().containsAll(listOf("kW per ton", "Supply water temperature")) }
        // The expanded Performance group holds one chart each for kW per ton and supply water
        // temperature.
        assertEquals(2, (0 until list.childCount).count { list.getChildAt(it).findViewById<IxveVioSurface>(R.id.historyGraph) != null })
        // The logged "Mode" is true for days, false for hours.
        assertEquals(listOf("true", "false"), events.mapNotNull { it["Mode"] })
    }

    @Test fun withPaiTheTabsAreInsightsActionableHistoryIndicatorsHistory() {
        val (_, asset) = openAsset(baseUrl, features = setOf("favorites", "pai"))
        val tabs = asset.requireView().findViewById<TabLayout>(R.id.tabs)
        waitFor { tabs.tabCount == 4 }
        assertEquals(listOf("Insights", "Actionable history", "Indicators", "History"), (0 until 4).map { tabs.getTabAt(it)!!.text.toString() })
        // The pager opens on Indicators, now at index 2 behind the two PAI tabs.
        assertEquals(2, asset.requireView().findViewById<ViewPager>(R.id.pager).currentItem)
    }

    @Test fun aLightBlueLineIsDrawnInlineAndFullScreen() {
        val ctx = RuntimeEnvironment.getApplication()
        // Three dates, from three days ago to yesterday, give every series three points.
        val days = (3 downTo 1).map { LocalDate.now().minusDays(it.toLong()).toString() }
        fun points(v: Double) = days.map { GraphDataPoint(Value(v, null), it) }.toMutableList()
        // One line series in CortixLightBlue, with the value 7.0 on each date.
        val line = LineGraph("Supply water temperature", "TEMPERATURE", points(7.0), Color.CortixLightBlue, "supplyTemp", 1, 6.0, 8.0, true, false)
        val data = GraphData(points(0.8), points(1.0), points(0.65), mutableListOf(line))
        val chart = IxvevioGraphData(ctx, data, "indicator", "unit1")
        val inline = IxveVioSurface(ctx)
        IxveVioApiDataView().callIxvevio(ctx, inline, data, chart, "indicator", "unit1")
        // Runs queued main-thread work so the inline chart is drawn before its series are counted.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, inline.renderableSeries.count { it is FastLineRenderableSeries })
        ChartProvider.getInstance().launchGraphWithData(ctx, "Efficiency", data, chart, "indicator", "unit1", object : IGraphDataCallback {
            override fun onLaunchCompleteSuccess() {}
            override fun onLaunchCompleteFailure(mes: String?) {}
        })
        // launchGraphWithData starts the full-screen activity. Building it from that intent checks
        // that the same single line is drawn there.
        val full = Robolectric.buildActivity(IxvevioActivity::class.java, shadowOf(ctx).nextStartedActivity).setup().get()
        val surface = full.findViewById<IxveVioSurface>(com.brivono.cortix.scichartmodule.R.id.sc_graphview)
        assertEquals(1, surface.renderableSeries.count { it is FastLineRenderableSeries })
    }

    @Test fun tappingAChartOpensTheFullScreenChartWithThatIndicator() {
        val (ind, list) = indicators()
        expand(list, "Condenser health")
        // Clicking the chart area starts IxvevioActivity, whose heading names the indicator and
        // whose surface has series and an x axis.
        list.findViewById<LinearLayout>(R.id.llscichart).performClick()
        val intent = shadowOf(ind.requireActivity().application).nextStartedActivity
        assertEquals(IxvevioActivity::class.java.name, intent.component!!.className)
        val full = Robolectric.buildActivity(IxvevioActivity::class.java, intent).setup().get()
        assertEquals("Condenser health", full.findViewById<TextView>(com.brivono.cortix.scichartmodule.R.id.tvheading).text.toString())
        val surface = full.findViewById<IxveVioSurface>(com.brivono.cortix.scichartmodule.R.id.sc_graphview)
        assertTrue(surface.renderableSeries.isNotEmpty())
        assertTrue(surface.xAxes.isNotEmpty())
    }
}
