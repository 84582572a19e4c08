/*
 * Robolectric tests that drive the PAI list fragment against the local test server and check what
 * its RecyclerView shows. Each test calls open() first, which hosts a fresh activity and parent,
 * registers API versions, builds the fragment through PaiListDetailsProvider and waits for a
 * category row. Later steps find rows by their visible text through row() and tap(), and poll with
 * waitUntil because server answers arrive off the main thread. Opening an asset is recorded by the
 * listener into navigatedTo, while opening actionable history is read from parent.navigated.
 */
package com.brivono.cortix.pai

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.CheckBox
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.brivono.cortix.commonresources.ui.providers.TestFeatures
import com.brivono.cortix.commonresources.views.InventoryProgressBar
import com.brivono.cortix.pai.actionablehistory.fragment.ActionableHistoryFragment
import com.brivono.cortix.pai.paiassetlist.fragment.PaiListFragment
import com.brivono.cortix.pai.paiassetlist.model.PaiListDetailsProvider
import com.brivono.cortix.pai.paiassetlist.model.PaiListRequestDetails
import com.brivono.cortix.pai.paiassetlist.sort.PaiListViewSortFragment
import com.brivono.cortix.pai.util.PaiListFilterHelper
import models.pai.AssetCategory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem

/**
 * The tall screen qualifier lets more rows be laid out, which row() needs because it searches only
 * the list's attached children.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PaiTestApp::class, qualifiers = "w400dp-h2400dp")
class PaiListTest {
    /**
     * These lateinit fields are set by open(), so every test must call it before touching
     * fragment, parent or list.
     */
    private lateinit var fragment: PaiListFragment
    private lateinit var parent: PaiTestParent
    private lateinit var list: RecyclerView
    /**
     * Gets one "first second" string per onNavigate call and stays empty until a row opens an
     * asset.
     */
    private val navigatedTo = mutableListOf<String>()
    /**
     * C1 and C2 are full row texts: row() matches them with contains and names() with equality.
     */
    private val C1 = "Centrifugal chiller, north plant, SN-CH-88121" // Chiller 1: urgent, field visit
    private val C2 = "Screw chiller, south plant, SN-CH-88122" // Chiller 2: plan

    /** Opens a site's PAI list as the site's actionable-insights row does, and waits for the categories. */
    private fun open(site: String = PaiTestServer.SITE, wait: String? = "Chillers", features: TestFeatures = PaiTestRemoteConfig) {
        val (activity, p) = PaiTestServer.host(); parent = p
        PaiTestServer.initVersions()
        val listener = object : INavigationListener {
            override fun onNavigate(eventType: String, selectedDate: String, equipmentName: String, equipmentId: String, selectedRevestType: String) {
                // The test that opens Chiller 1 expects CHILLER1 followed by "Chiller 1", so
                // selectedDate carries the asset id here and equipmentId carries its name.
                navigatedTo += "$selectedDate $equipmentId" // the asset screen gets uuid and name
            }
        }
        // The tests assert these display names and the order in which they appear.
        val cats = listOf(AssetCategory("CHL", "Chillers"), AssetCategory("AHU", "Air Handling Units"), AssetCategory("UPS", "UPS Systems"))
        // The site id comes first; failureShowsMessageAndRetry passes an unknown site to reach the
        // error path.
        val req = PaiListRequestDetails(site, "SUB-HVAC-5001", "LOC-1001", "ORG-100", "SB-HVAC", "v1", "CT-5001",
            "Boston General Hospital", "Northwind", "2023-2026", listener, cats, "Multi-Service-Customer", "LOC-1001", "v1")
        fragment = PaiListDetailsProvider().getPaiListFragment(req, PaiTestServer.config(), PaiTestServer.net(activity),
            PaiTestStorage(), PaiTestAuth, features, listener)
        parent.show(fragment)
        list = fragment.requireView().findViewById(R.id.rv_pai_list)
        // Passing wait = null skips the wait, for cases where no category ever appears (feature
        // off or load failure).
        if (wait != null) waitUntil({ list.texts() }) { list.texts().contains(wait) }
    }

    /**
     * Scans attached children only, so an off-screen row is not found, and first throws
     * NoSuchElementException when no row matches.
     */
    private fun row(text: String): View = (0 until list.childCount).map { list.getChildAt(it) }.first { it.texts().contains(text) }
    /**
     * waitUntil with a condition that is always true runs one 50 ms idle pass, so work posted by
     * the click runs before the next step.
     */
    private fun tap(text: String) { row(text).performClick(); waitUntil { true } }
    private fun disabledLabel(view: View) = view.findViewById<View>(R.id.tv_feature_disabled).visibility
    /**
     * Unlike findViewById, which stops at the first match, this collects every view with the id,
     * depth-first and including the receiver itself.
     */
    private fun View.withId(id: Int): List<View> = (if (this.id == id) listOf(this) else emptyList<View>()) +
        ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).withId(id) } } ?: emptyList())

    @Test fun listShowsOpenCategoriesWithUrgencyBar() {
        open()
        // "(2)" is the Chillers count, one urgent and one plan asset; the header joins the site
        // and customer names given in the request.
        waitUntil({ list.texts() }) { list.texts().containsAll(listOf("Boston General Hospital, Northwind", "Chillers", "(2)", "Air Handling Units", "UPS Systems")) }
        val bar = row("Chillers").findViewById<InventoryProgressBar>(R.id.assetCateogryProgressBar)
        // Chiller 1 is urgent, Chiller 2 is plan
        assertEquals(listOf(1, 1), bar.sections.take(2).map { it.count })
        assertEquals(View.GONE, disabledLabel(fragment.requireView()))
    }

    @Test fun withPaiOffOnlyTheDisabledLabelShows() {
        // An empty feature set leaves out "pai", so no categories load and there is nothing to
        // wait for.
        open(wait = null, features = TestFeatures(emptySet()))
        // texts() skips invisible views, so this checks that the disabled label is the only
        // visible text.
        assertEquals(listOf(fragment.getString(R.string.pai_feature_disabled)), fragment.requireView().texts())
        assertEquals(null, list.adapter)
    }

    @Test fun expandingACategoryShowsAggregatorAndAssetsAndARowOpensTheAsset() {
        open()
        tap("Chillers")
        waitUntil({ list.texts() }) { list.texts().contains(C2) }
        // The aggregator row's text begins with the count of field-visit assets.
        assertTrue(list.texts().any { it.startsWith("2 (Field Visit)") })
        tap(C1)
        // Exactly one navigation is expected, carrying Chiller 1's id and name.
        assertEquals(listOf("${PaiTestServer.CHILLER1} Chiller 1"), navigatedTo)
    }

    @Test fun historySwitchShowsClosedInsightsAndARowOpensTheActionableHistory() {
        open()
        // Sets the switch directly rather than clicking it, so this relies on the fragment
        // reacting to the checked-state change.
        list.findViewById<SwitchCompat>(R.id.switch1).isChecked = true
        // UPS Systems has no closed insights, so its row disappearing shows that the history list
        // has loaded.
        waitUntil { !list.texts().contains("UPS Systems") }
        assertTrue(list.texts().contains("Chillers"))
        tap("Chillers")
        waitUntil({ list.texts() }) { list.texts().contains(C1) }
        assertTrue(!list.texts().contains(C2))
        tap(C1)
        // single() fails unless exactly one fragment was navigated to.
        val history = parent.navigated.single() as ActionableHistoryFragment
        // the timeline of the last 60 days: PAI-1001 (4 days), PAI-1002 (40 days) and their feedback
        val timeline = { history.requireView().findViewById<RecyclerView>(R.id.rv_timeline)?.adapter?.itemCount ?: 0 }
        waitUntil({ history.requireView().texts() }) { timeline() >= 2 }
        assertEquals(View.GONE, disabledLabel(history.requireView()))
        val confirmed = history.requireView().withId(R.id.img_confirmed) // no recommendation has feedback yet
        // The isNotEmpty check matters because all() is true for an empty list.
        assertTrue(confirmed.isNotEmpty() && confirmed.all { it.visibility == View.GONE })
        // The full count is captured before the date is narrowed.
        val all = timeline()
        // Tapping the date opens a DatePickerDialog, which ShadowDialog exposes as the latest
        // dialog.
        history.requireView().findViewById<View>(R.id.tv_date).performClick()
        val picker = org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.DatePickerDialog
        // Ten days back keeps the 4-day-old insight and drops the 40-day-old one.
        val tenDaysAgo = java.util.Calendar.getInstance().apply { add(java.util.Calendar.DAY_OF_YEAR, -10) }
        picker.updateDate(tenDaysAgo.get(java.util.Calendar.YEAR), tenDaysAgo.get(java.util.Calendar.MONTH), tenDaysAgo.get(java.util.Calendar.DAY_OF_MONTH))
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // The count must shrink but not reach zero: with all = 4, only 1, 2 or 3 pass.
        waitUntil({ history.requireView().texts() }) { timeline() in 1 until all }
    }

    @Test fun technicianModeKeepsUrgentFieldItems() {
        open()
        // performClick toggles the checkbox and turns technician mode on.
        list.findViewById<CheckBox>(R.id.cb_field_technician_mode).performClick()
        // A "(0)" count appears once a category keeps none of its items.
        waitUntil({ list.texts() }) { list.texts().contains("(0)") } // AHU Ward East is a plan item
        tap("Chillers")
        waitUntil({ list.texts() }) { list.texts().contains(C1) }
        assertTrue(!list.texts().contains(C2))
    }

    @Test fun filterByUrgencyThenReset() {
        open()
        val ctx = fragment.requireContext()
        // Keeps only the PLAN entry of the active-state map, so each category is filtered to plan
        // items.
        val plan = PaiListFilterHelper.getStateMapForActive(ctx).filterKeys { it == "PLAN" }
        // Builds the same section list for all three categories, each with the plan-only state,
        // using the default arguments for the rest.
        val sections = PaiListFilterHelper.prepareDefaultSectionData(listOf("Chillers", "Air Handling Units", "UPS Systems"),
            listOf("Chillers", "Air Handling Units", "UPS Systems").map { PaiListFilterHelper.PaiListFilterModel(it, plan) },
            ctx, PaiListFilterHelper.getStateMapForActive(ctx), "", false, "", "")
        // Applying the sections the way the filter screen does should hide urgent assets.
        fragment.onSave(sections) // what the filter screen's save hands back
        tap("Chillers")
        waitUntil({ list.texts() }) { list.texts().contains(C2) }
        // Chiller 1 is urgent, so the plan filter removes it.
        assertTrue(!list.texts().contains(C1))
        // Reset comes through the options menu; afterwards the unfiltered counts return.
        fragment.onOptionsItemSelected(RoboMenuItem(R.id.reset))
        waitUntil({ list.texts() }) { list.texts().containsAll(listOf("(2)", "(1)")) }
    }

    @Test fun sortPlanToUrgentPutsPlanFirst() {
        open()
        tap("Chillers")
        waitUntil({ list.texts() }) { list.texts().contains(C2) }
        // Keeps list order, so the asserted lists compare positions.
        val names = { list.texts().filter { it == C1 || it == C2 } }
        // The default order puts the urgent Chiller 1 first.
        assertEquals(listOf(C1, C2), names())
        fragment.requireView().findViewById<View>(R.id.fab_sort).performClick()
        waitUntil { true }
        // single() checks that exactly one sort sheet was added by the FAB.
        val sheet = fragment.childFragmentManager.fragments.filterIsInstance<PaiListViewSortFragment>().single()
        // The sheet as the system restores it (its items and listener are not saved) closes.
        val restored = PaiListViewSortFragment.getInstance().apply { setInitialSavedState(fragment.childFragmentManager.saveFragmentInstanceState(sheet)) }
        restored.show(fragment.childFragmentManager, "restored")
        waitUntil { true }
        // No fragment under the tag means the restored sheet closed.
        assertEquals(null, fragment.childFragmentManager.findFragmentByTag("restored"))
        val sort = sheet.requireView()
        (0 until sort.findViewById<ViewGroup>(R.id.layout_order).childCount).map { sort.findViewById<ViewGroup>(R.id.layout_order).getChildAt(it) as TextView }
            .first { it.text == fragment.getString(R.string.plan_to_urgent) }.performClick()
        sort.findViewById<View>(R.id.tv_apply).performClick()
        // After applying the sort, the plan asset Chiller 2 leads.
        waitUntil { names() == listOf(C2, C1) }
    }

    @Test fun benefitsSummaryCountsAssetsPerBenefit() {
        open()
        tap("UPS Systems")
        // UPS Theatre A's recommendation: safety and energy; the whole open list: 3 assets save energy
        waitUntil({ list.texts() }) { list.texts().containsAll(listOf("Benefits summary", "3 (Energy savings)", "1 (Safety)")) }
    }

    @Test fun failureShowsMessageAndRetry() {
        // The unknown site makes the request fail, so no category is awaited.
        open(site = "no-such-site", wait = null)
        waitUntil({ list.texts() }) { list.findViewById<View>(com.brivono.cortix.commonresources.R.id.retryButton) != null }
        list.findViewById<View>(com.brivono.cortix.commonresources.R.id.retryButton).performClick()
        // Retrying against the same unknown site fails again and shows the retry button once more.
        waitUntil({ list.texts() }) { list.findViewById<View>(com.brivono.cortix.commonresources.R.id.retryButton) != null }
    }
}
