/*
 * Exercises the PAI insight tab of the asset screen end to end. Each test opens the screen through
 * openAsset against a PaiTestServer, waits until the tab has loaded its parts, then acts on the
 * views and checks both the UI and the server's stored state. serverGet reads the stored state
 * straight from the backend, so writes are checked where they landed rather than through the app.
 * Setup resets process-wide state before each test, and teardown stops the server and resets the
 * shell state again. Several tests reopen the screen to show that a change survives a fresh load,
 * then delete it.
 */
package com.brivono.cortix.pai

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.brivono.cortix.asset.freshProcess
import com.brivono.cortix.asset.openAsset
import com.brivono.cortix.localserver.LocalBackend
import com.brivono.cortix.localserver.LocalServer
import com.brivono.cortix.pai.paiasset.AddFeedbackSourceFragment
import com.brivono.cortix.pai.paiasset.AddRecommendationFragment
import com.brivono.cortix.pai.paiasset.AddWorkOrderFragment
import com.brivono.cortix.pai.paiasset.fragment.AssetPaiFragment
import com.brivono.cortixandroidportfolio.ShellTestSupport
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate
import java.util.Calendar

/** The insight tab of Chiller 1's asset screen (insight PAI-1001) against a local server of its own. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PaiTestApp::class, qualifiers = "w400dp-h2400dp")
class AssetPaiTest {
    private lateinit var server: LocalServer
    private lateinit var pai: AssetPaiFragment
    /**
     * Read anew on every use, so it always refers to the view of the latest pai fragment after
     * open() replaces it.
     */
    private val v get() = pai.requireView()
    /**
     * Path segments of chiller 1's feedback record for this insight. stored and the DELETE
     * requests build on it.
     */
    private val feedbackPath = listOf("v1", "pai", "sites", PaiTestServer.SITE, "assets", PaiTestServer.CHILLER1, "PAI-1001", "feedback")

    @Before fun fresh() {
        // Both calls clear state that earlier tests left in this JVM before a new server is made.
        freshProcess(); ShellTestSupport.freshProcess()
        server = PaiTestServer.newServer()
        // the app takes any error text holding "401" for an expired token, and a refused connection's text holds the port
        while ("401" in server.baseUrl) { server.stop(); server = PaiTestServer.newServer() }
    }
    @After fun stop() { server.stop(); ShellTestSupport.freshProcess() }

    /** Opens the asset screen with the PAI feature on, as the app does, and turns to its Insights tab. */
    private fun open() {
        // Only the pai feature is on. The screen is built with unit1 and the Indicators default
        // tab.
        val (_, asset) = openAsset(server.baseUrl, features = setOf("pai"))
        val pager = asset.requireView().findViewById<ViewPager>(R.id.pager)
        // Four tabs means the insight has arrived and the pager has been filled. Index 0 is then
        // selected as the insights tab.
        waitUntil { pager.adapter?.count == 4 }
        pager.currentItem = 0
        waitUntil { asset.childFragmentManager.fragments.any { it is AssetPaiFragment && it.view != null } }
        // single() fails if more than one insight fragment is attached.
        pai = asset.childFragmentManager.fragments.filterIsInstance<AssetPaiFragment>().single()
        // Loading counts as finished when the three loaders are gone and feedback sources, work
        // statuses and recommendation categories have arrived. The category list may be empty but
        // must not be null.
        waitUntil({ v.texts() }) {
            listOf(R.id.img_load_comments, R.id.img_feedback_loader, R.id.img_load_work_order).all { v.findViewById<View>(it).visibility == View.GONE } &&
                pai.feedbackSourcesList?.isNotEmpty() == true && pai.workStatusList?.isNotEmpty() == true && pai.recomCategoryList != null
        }
    }

    private fun text(id: Int) = v.findViewById<TextView>(id).text.toString()
    private fun list(id: Int) = v.findViewById<RecyclerView>(id)
    /**
     * Returns the first laid-out row whose texts include the given text. first throws when no row
     * matches.
     */
    private fun row(id: Int, text: String) = list(id).let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) }.first { it.texts().contains(text) } }
    private fun tap(id: Int) { v.findViewById<View>(id).performClick(); settle() }
    private fun settle() = repeat(4) { waitUntil { true } } // a few frames: layout delivers spinner selections, dialogs their clicks
    private fun notes() = tap(R.id.tv_service_notes_tab)
    /**
     * Looks from the root view, because the snackbar is not inside the tab's view. Returns null
     * when no snackbar is shown.
     */
    private fun snackbar() = v.rootView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()
    /**
     * The app's generic failure text. Tests expect it in snackbars, dialogs and error areas alike.
     */
    private val failure get() = pai.getString(R.string.api_failure_message)
    /**
     * The add sheets are child fragments of the tab. single() fails unless exactly one sheet of
     * type T is attached.
     */
    private inline fun <reified T : Fragment> sheet(): View = pai.childFragmentManager.fragments.filterIsInstance<T>().single().requireView()

    /** The server's answer, read past the app (a GET of the stored state). */
    private fun serverGet(path: List<String>) = server.backend.answer(LocalBackend.Request("GET", path, emptyMap(), mapOf("authorization" to "Bearer t"), "")).body
    /**
     * One array of the stored feedback record: stored("userComments") for comments,
     * stored("fbSrc") for sources and stored("workSts") for work orders.
     */
    private fun stored(list: String) = JSONObject(serverGet(feedbackPath)).getJSONArray(list)
    /**
     * optString yields an empty string for a missing key, so an absent field compares as empty
     * rather than throwing.
     */
    private fun JSONArray.strings(key: String) = (0 until length()).map { getJSONObject(it).optString(key) }
    /**
     * Takes the first entry of the asset's pai array.
     */
    private fun insight() = JSONObject(serverGet(listOf("v1", "pai", "sites", PaiTestServer.SITE, "assets", PaiTestServer.CHILLER1)))
        .getJSONArray("pai").getJSONObject(0)

    @Test fun detailShowsStatusAgeConditionIndicesRecommendationsBenefitsAndFeedback() {
        open()
        assertEquals("High", text(R.id.tv_asset_status))
        // The High status is tinted with the urgent color.
        assertEquals(pai.requireContext().getColor(R.color.urgent), v.findViewById<TextView>(R.id.tv_asset_status).backgroundTintList!!.defaultColor)
        assertEquals("Condition - F", text(R.id.tv_pai_condition))
        assertEquals("Age - 12 Days", text(R.id.tv_pai_age))
        // The expected date is worked out from today: four days before LocalDate.now().
        assertEquals("Last Changed On - ${LocalDate.now().minusDays(4)}", text(R.id.tv_pai_last_changed_on))
        // the tab hides the asset and subscription block (the asset screen's header shows them), but fills it
        assertEquals("Centrifugal chiller, north plant, SN-CH-88121", text(R.id.tv_asset_serial_number))
        assertEquals("2023-01-01 to 2026-12-31", text(R.id.tv_subscription_period_val))
        assertEquals(View.GONE, v.findViewById<View>(R.id.layout_subscriptionDetail).visibility)
        // the asset path hands the tab no site date: the placeholder shows
        assertEquals(listOf("Processed at:", "------"), listOf(text(R.id.tv_last_processed_label), text(R.id.tv_last_processed_date)))
        // the indices: one card per proactive indicator (value, age, parameter)
        waitUntil({ list(R.id.rv_indices).texts() }) { list(R.id.rv_indices).texts().let { it.any { t -> t.startsWith("0.94") } && it.containsAll(listOf("12 day(s)", "kwPerTon")) } }
        // The description, stage, action type, fix and id of a recommendation all appear in its
        // row.
        val recs = list(R.id.rv_servicerecdn).texts()
        assertTrue(recs.toString(), recs.containsAll(listOf("Raise the chilled water setpoint by 1 DegC outside peak hours.", "Stage 1 of 3", "Field Visit",
            "Clean heat exchanger surfaces", "R-1001-2")))
        // drop(1) skips the header's first text and leaves the action labels.
        assertEquals(listOf("Field Visit"), v.findViewById<View>(R.id.lyt_service_recommendation_header).texts().drop(1))
        // Empty texts are filtered out before the benefit labels are compared in order.
        assertEquals(listOf("Occupant comfort", "Energy savings", "Reliability"), v.findViewById<View>(R.id.benefits_layout).texts().filter { it.isNotEmpty() })
        // Comments, feedback sources and work orders are on the service notes tab.
        notes()
        assertTrue(list(R.id.rv_comments).texts().contains("Technician booked for Thursday to check the evaporator."))
        assertTrue(list(R.id.rv_feedback_src).texts().containsAll(listOf("Remote diagnostics", "RD-4411")))
        assertTrue(list(R.id.rv_workorder).texts().containsAll(listOf("WO-77120", "Open")))
    }

    @Test fun confirmARecommendationAndUndoIt() {
        open()
        // A lambda, so each call finds the button in the current first row after the list rebinds.
        val confirm = { list(R.id.rv_servicerecdn).getChildAt(0).findViewById<TextView>(R.id.tv_srconfirm) }
        confirm().performClick()
        waitUntil({ insight() }) { insight().getJSONArray("recommendations").getJSONObject(0).optString("feedback") == "CONFIRM" }
        // After the write, the button's background takes the primary color.
        waitUntil { (confirm().background as? ColorDrawable)?.color == pai.requireContext().getColor(R.color.colorPrimary) }
        // a confirmed recommendation rules out "no problem found"
        assertFalse(v.findViewById<CheckBox>(R.id.cb_no_problems).isEnabled)
        confirm().performClick()
        waitUntil({ insight() }) { insight().getJSONArray("recommendations").getJSONObject(0).optString("feedback") == "NONE" }
        waitUntil { v.findViewById<CheckBox>(R.id.cb_no_problems).isEnabled }
    }

    @Test fun markAndUnmarkWorkInProgress() {
        open()
        tap(R.id.img_work_in_progress)
        // The toast text tells marking from unmarking, because both go through the same button.
        waitUntil({ insight() }) { insight().getBoolean("workInProgress") && ShadowToast.getTextOfLatestToast() == "Marked as work in progress" }
        tap(R.id.img_work_in_progress)
        waitUntil({ insight() }) { !insight().getBoolean("workInProgress") && ShadowToast.getTextOfLatestToast() == "Unmarked work in progress" }
    }

    @Test fun addAComment_refuseAnEmptyOne_reopen_delete() {
        open(); notes()
        val edit = v.findViewById<EditText>(R.id.edtv_comments)
        // A comment of whitespace only counts as empty.
        edit.setText("   "); tap(R.id.btn_save_comment)
        assertEquals(1, stored("userComments").length()) // nothing was sent
        edit.setText("Belt replaced"); tap(R.id.btn_save_comment)
        waitUntil({ list(R.id.rv_comments).texts() }) { list(R.id.rv_comments).texts().contains("Belt replaced") }
        assertTrue(stored("userComments").strings("comment").contains("Belt replaced"))
        // Reopening builds a new screen that loads from the server, so the comment shown
        // afterwards comes from storage.
        open(); notes()
        waitUntil { list(R.id.rv_comments).texts().contains("Belt replaced") }
        row(R.id.rv_comments, "Belt replaced").findViewById<View>(R.id.img_delete_comment).performClick()
        waitUntil({ list(R.id.rv_comments).texts() }) { !list(R.id.rv_comments).texts().contains("Belt replaced") }
        assertFalse(stored("userComments").strings("comment").contains("Belt replaced"))
    }

    @Test fun addARecommendationByCategoryThenCode_reopen_delete() {
        open()
        tap(R.id.img_add_user_recom)
        val s = sheet<AddRecommendationFragment>()
        val category = s.findViewById<Spinner>(R.id.spinner_recommendation)
        // Entries of the category spinner, read from its adapter.
        val names = (0 until category.adapter.count).map { category.adapter.getItem(it) }
        assertEquals(setOf("Maintenance", "Controls tuning"), names.toSet()) // the chiller's categories only
        val code = s.findViewById<Spinner>(R.id.spinner_code)
        waitUntil { code.adapter != null } // the first category's codes, as a user sees them before choosing
        category.setSelection(names.indexOf("Maintenance"))
        // Robolectric hands a spinner's selection over twice: wait until the code list stays the same
        var last: Any? = null; var since = 0L
        // Notes the time whenever the adapter object changes, and passes only once three codes are
        // listed and the adapter has stayed the same for over 500 ms. For example, a swap at 300
        // ms restarts the clock.
        waitUntil { code.adapter.let { if (it !== last) { last = it; since = System.currentTimeMillis() }; it?.count == 3 && System.currentTimeMillis() - since > 500 } }
        val codes = (0 until code.adapter.count).map { code.adapter.getItem(it) }
        // Chosen by label, because the order of the codes is not asserted.
        code.setSelection(codes.indexOf("Replace filters")); settle()
        s.findViewById<Button>(R.id.btn_add).performClick()
        waitUntil({ list(R.id.rv_additional_fixes).texts() }) { list(R.id.rv_additional_fixes).texts().containsAll(listOf("Maintenance", "Replace filters")) }
        // The one stored user recommendation has the code id FILTER.
        assertEquals(listOf("FILTER"), stored("userRecomms").let { a -> (0 until a.length()).map { a.getJSONObject(it).getJSONObject("recommCode").getString("id") } })
        open()
        waitUntil { list(R.id.rv_additional_fixes).texts().contains("Replace filters") }
        row(R.id.rv_additional_fixes, "Replace filters").findViewById<View>(R.id.img_delete_recomm).performClick()
        // With the only added fix deleted, the empty-state text shows and the server holds none.
        waitUntil { v.findViewById<View>(R.id.tv_no_addtional_fixes).visibility == View.VISIBLE }
        assertEquals(0, stored("userRecomms").length())
    }

    @Test fun addAFeedbackSourceWithReason_reopen_delete() {
        open(); notes()
        tap(R.id.img_add_feedback_source)
        val s = sheet<AddFeedbackSourceFragment>()
        s.findViewById<Spinner>(R.id.spinner_feedback).setSelection(1) // Customer report
        s.findViewById<EditText>(R.id.edtv_reason_id).setText("CALL-5531")
        // Runs pending work before Add is pressed.
        settle()
        s.findViewById<Button>(R.id.btn_add_feedback).performClick()
        waitUntil({ list(R.id.rv_feedback_src).texts() }) { list(R.id.rv_feedback_src).texts().containsAll(listOf("Customer report", "CALL-5531")) }
        assertTrue(stored("fbSrc").strings("srcId").contains("CALL-5531"))
        open(); notes()
        waitUntil { list(R.id.rv_feedback_src).texts().contains("CALL-5531") }
        row(R.id.rv_feedback_src, "CALL-5531").findViewById<View>(R.id.img_delete_feedback).performClick()
        waitUntil({ list(R.id.rv_feedback_src).texts() }) { !list(R.id.rv_feedback_src).texts().contains("CALL-5531") }
        // After the delete, only the seeded source remains.
        assertEquals(listOf("RD-4411"), stored("fbSrc").strings("srcId"))
    }

    @Test fun addAWorkOrderWithStatusIdAndADateWithin90Days_reopen_delete() {
        open(); notes()
        tap(R.id.img_add_work_order)
        val s = sheet<AddWorkOrderFragment>()
        s.findViewById<Spinner>(R.id.spinner_work_status).setSelection(1) // In progress
        settle()
        // no id and no date yet: refused for the date (the code takes an empty id), nothing sent
        s.findViewById<Button>(R.id.btn_add_work_order).performClick()
        // (snackbars queue process-wide: one left by an earlier screen goes out first)
        waitUntil { s.rootView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString() == "Please select the date" }
        // Only the seeded work order is stored, so the refused add sent nothing.
        assertEquals(1, stored("workSts").length())
        s.findViewById<EditText>(R.id.edtv_add_worker_id).setText("WO-90001")
        s.findViewById<View>(R.id.tv_select_date).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // One day in milliseconds.
        val day = 24 * 3600_000L
        // The earliest selectable date lies about 90 days back. The window from 91 to 89 days
        // allows for the time of day at which the picker set it.
        assertTrue(picker.datePicker.minDate in System.currentTimeMillis() - 91 * day..System.currentTimeMillis() - 89 * day)
        // Ten days before now, passed to the picker as year, month and day of month.
        val tenDaysAgo = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -10) }
        picker.updateDate(tenDaysAgo.get(Calendar.YEAR), tenDaysAgo.get(Calendar.MONTH), tenDaysAgo.get(Calendar.DAY_OF_MONTH))
        // Confirming the picker gives the sheet its date.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); settle()
        s.findViewById<Button>(R.id.btn_add_work_order).performClick()
        waitUntil({ list(R.id.rv_workorder).texts() }) { list(R.id.rv_workorder).texts().containsAll(listOf("WO-90001", "In progress")) }
        // Index 1 is the new entry, after the seeded one.
        val sent = stored("workSts").getJSONObject(1)
        assertEquals("WO-90001", sent.getString("woId"))
        // Integer division by a day counts whole elapsed days: 10.4 days gives 10.
        assertEquals(10, ((System.currentTimeMillis() - sent.getLong("woCreateDate")) / day).toInt())
        open(); notes()
        waitUntil { list(R.id.rv_workorder).texts().contains("WO-90001") }
        row(R.id.rv_workorder, "WO-90001").findViewById<View>(R.id.img_delete_work_order).performClick()
        waitUntil({ list(R.id.rv_workorder).texts() }) { !list(R.id.rv_workorder).texts().contains("WO-90001") }
        assertEquals(listOf("WO-77120"), stored("workSts").strings("woId"))
    }

    @Test fun noProblemFoundOnAndOff() {
        open()
        val box = v.findViewById<CheckBox>(R.id.cb_no_problems)
        box.performClick()
        // The loader must be gone as well, so the UI has finished handling the write.
        waitUntil({ serverGet(feedbackPath) }) { JSONObject(serverGet(feedbackPath)).getBoolean("noIssueExists") && v.findViewById<View>(R.id.img_no_problem_loader).visibility == View.GONE }
        assertFalse(v.findViewById<View>(R.id.img_add_user_recom).isEnabled) // nothing to add while no problem is found
        box.performClick()
        waitUntil({ serverGet(feedbackPath) }) { !JSONObject(serverGet(feedbackPath)).getBoolean("noIssueExists") && v.findViewById<View>(R.id.img_add_user_recom).isEnabled }
    }

    @Test fun theFirstFeedbackOfAnInsightCreatesItsRecord() {
        // Pairs each list's path segment with its array key in the stored record, such as comments
        // with userComments.
        for ((list, key) in listOf("comments" to "userComments", "source" to "fbSrc", "workstatus" to "workSts"))
            // The ids are read out in full before any delete, so deleting does not disturb the
            // iteration.
            for (id in stored(key).let { a -> (0 until a.length()).map { a.getJSONObject(it).getLong("id") } })
                server.backend.answer(LocalBackend.Request("DELETE", feedbackPath + list + id.toString(), emptyMap(), mapOf("authorization" to "Bearer t"), ""))
        open(); notes()
        assertEquals(View.VISIBLE, v.findViewById<View>(R.id.tv_no_comments).visibility)
        v.findViewById<EditText>(R.id.edtv_comments).setText("First note")
        tap(R.id.btn_save_comment)
        waitUntil({ list(R.id.rv_comments).texts() }) { list(R.id.rv_comments).texts().contains("First note") }
        assertEquals(listOf("First note"), stored("userComments").strings("comment"))
    }

    @Test fun partsThatFailToLoadShowTheMessageAndRetryLoadsThem() {
        // The port is kept so that the server can be restarted at the same address the app already
        // uses.
        val port = server.baseUrl.substringAfterLast(':').toInt()
        val (_, asset) = openAsset(server.baseUrl, features = setOf("pai"))
        val pager = asset.requireView().findViewById<ViewPager>(R.id.pager)
        // the server goes away once the asset screen has the insight and made its tabs, before the tab loads its parts
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 10000
        // Steps the looper one task at a time and sleeps 5 ms while it is idle, giving up after 10
        // s. Stepping singly lets the test stop the server as soon as the adapter exists.
        while (pager.adapter == null && System.currentTimeMillis() < end) if (looper.isIdle) Thread.sleep(5) else looper.runOneTask()
        server.stop()
        // The insights tab is selected only now, so its loads reach the stopped server.
        pager.currentItem = 0
        waitUntil { asset.childFragmentManager.fragments.any { it is AssetPaiFragment && it.view != null } }
        pai = asset.childFragmentManager.fragments.filterIsInstance<AssetPaiFragment>().single()
        // Waits for both the feedback error area and the failure text in the indices list.
        waitUntil({ v.texts() }) { v.findViewById<View>(R.id.feedback_error_container).visibility == View.VISIBLE && list(R.id.rv_indices).texts().contains(failure) }
        assertTrue(v.findViewById<View>(R.id.feedback_error_container).texts().containsAll(listOf(failure, "Retry")))
        // Restarted on the saved port so the retry reaches the same base URL.
        server.start(port)
        tap(R.id.btn_feedback_retry)
        waitUntil({ v.texts() }) { v.findViewById<View>(R.id.feedback_error_container).visibility == View.GONE && v.findViewById<View>(R.id.feedback_data_container).visibility == View.VISIBLE }
        notes()
        waitUntil { list(R.id.rv_comments).texts().contains("Technician booked for Thursday to check the evaporator.") }
        // the indices' own retry
        list(R.id.rv_indices).findViewById<View>(R.id.retryButton).performClick()
        waitUntil({ list(R.id.rv_indices).texts() }) { list(R.id.rv_indices).texts().contains("kwPerTon") }
    }

    @Test fun aWriteThatFailsShowsTheMessage_workInProgressInADialog() {
        open(); notes()
        // Stopped after loading has finished, so only the write fails.
        server.stop()
        v.findViewById<EditText>(R.id.edtv_comments).setText("Lost note")
        tap(R.id.btn_save_comment)
        waitUntil({ snackbar() }) { snackbar() == failure && v.findViewById<View>(R.id.img_load_comments).visibility == View.GONE }
        // The failed comment is not added to the list.
        assertFalse(list(R.id.rv_comments).texts().contains("Lost note"))
        tap(R.id.img_work_in_progress)
        // A failure of work in progress is reported in a dialog, not in a snackbar.
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString() == failure }
    }

    @Test fun anExpiredTokenIsRefreshedAndTheWriteRetried() {
        open(); notes()
        pai.viewModel!!.individualPaiRepository.paiRequestDetails.token = "" // the server answers 401
        v.findViewById<EditText>(R.id.edtv_comments).setText("After refresh")
        tap(R.id.btn_save_comment)
        // The comment appears without a second tap, so the write was retried within the app after
        // the refresh.
        waitUntil({ list(R.id.rv_comments).texts() }) { list(R.id.rv_comments).texts().contains("After refresh") }
        assertTrue(stored("userComments").strings("comment").contains("After refresh"))
        assertEquals("Bearer pai-test", pai.viewModel!!.individualPaiRepository.paiRequestDetails.token) // the refreshed token
    }
}
