package com.brivono.cortix.asset

import android.content.Intent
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
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class AssetScreenTest {
    companion object {
        lateinit var server: LocalServer
        lateinit var baseUrl: String
        @BeforeClass @JvmStatic fun up() { server = LocalServer(); baseUrl = server.start() }
        @AfterClass @JvmStatic fun down() = server.stop()
    }

    private fun color(id: Int) = RuntimeEnvironment.getApplication().getColor(id)
    private fun AssetFragment.page(i: Int) = childFragmentManager.fragments.first { (it is IndicatorFragment && i == 0) || (it is HistoryFragment && i == 1) }

    /** The indicators page of the asset screen, with its master indicators listed. */
    private fun indicators(unit: String = "unit1"): Pair<IndicatorFragment, RecyclerView> {
        val (_, asset) = openAsset(baseUrl, unit)
        val ind = asset.childFragmentManager.fragments.filterIsInstance<IndicatorFragment>().first()
        val list = ind.requireView().findViewById<RecyclerView>(R.id.rv_indicator)
        waitFor { list.texts().contains("Condenser health") }
        return ind to list
    }

    private fun expand(list: RecyclerView, name: String) {
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.texts().contains(name) }.performClick()
        waitFor { list.findViewById<RecyclerView>(R.id.gv_indicies)?.let { it.adapter!!.itemCount > 0 && it.texts().isNotEmpty() } == true }
    }

    private fun cards(list: RecyclerView) = list.findViewById<RecyclerView>(R.id.gv_indicies).texts()

    @Test fun assetScreenShowsHeaderDateTabsAndDefaultTab() {
        val (parent, asset) = openAsset(baseUrl)
        val v = asset.requireView()
        assertEquals("Chiller 1", v.findViewById<TextView>(R.id.tvassetname).text.toString())
        assertEquals("Boston General Hospital, Acme Health", v.findViewById<TextView>(R.id.tvorgname).text.toString())
        assertTrue(v.findViewById<TextView>(R.id.tvservicecode).text.contains("SUB-HVAC-5001"))
        assertEquals("Asset details", parent.shownTitle)
        val today = SimpleDateFormat("yyyy-MM-dd").apply { timeZone = TimeZone.getTimeZone("America/New_York") }
            .format(Date(System.currentTimeMillis() - 3 * 3600_000L))
        waitFor { v.findViewById<TextView>(R.id.tv_last_processed_date).text.toString() == today }
        val tabs = v.findViewById<TabLayout>(R.id.tabs)
        assertEquals(listOf("Indicators", "History"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(0, v.findViewById<ViewPager>(R.id.pager).currentItem)
    }

    @Test fun favouriteToggleAsksTheParentToAddTheAsset() {
        val (parent, asset) = openAsset(baseUrl)
        val menu = org.robolectric.fakes.RoboMenu(asset.requireContext())
        asset.onCreateOptionsMenu(menu, asset.requireActivity().menuInflater)
        assertTrue(menu.findItem(R.id.favorite_asset).isVisible)
        asset.onOptionsItemSelected(menu.findItem(R.id.favorite_asset))
        assertEquals(CHILLER_UUID, parent.favoritesAsked.single().asset_uuid)
    }

    @Test fun indicatorsListMasterIndicatorsWithAgeAndStateColour() {
        val (_, list) = indicators()
        val rows = list.texts()
        assertTrue(rows.containsAll(listOf("Efficiency", "12 Days", "Condenser health", "30 Days")))
        val eff = (0 until list.childCount).map { list.getChildAt(it) }.first { it.texts().contains("Efficiency") }
        assertEquals(color(R.color.bavg), (eff.findViewById<LinearLayout>(R.id.llindicator).background as ColorDrawable).color)
    }
}
