/*
 * Robolectric tests for the site inventory PDF report. Each test starts a LocalServer in up(),
 * opens a site with openSite and taps the download icon on the inventory row. It then checks the
 * launched PdfRendererActivity and the downloaded PDF's text read with PdfBox, the share chooser,
 * or the error dialog. down() stops the server after each test.
 */
package com.brivono.cortix.pdf

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivono.cortix.localserver.LocalServer
import com.brivono.cortix.sitedetails.SiteDetailFragment
import com.brivono.cortix.sitelistmodule.openSite
import com.brivono.cortix.sitelistmodule.row
import com.brivono.cortix.sitelistmodule.waitFor
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.text.PDFTextStripper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp", application = com.brivono.cortixandroidportfolio.ShellTestSupport.FreshApp::class) // tall enough to show the inventory row
class InventoryReportTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server.
     */
    private val server = LocalServer()
    private lateinit var baseUrl: String

    @Before fun up() {
        // start() returns the base URL that openSite needs.
        baseUrl = server.start()
    }
    @After fun down() = server.stop()

    /** Taps download report in the site's inventory insights. */
    private fun download(site: SiteDetailFragment) =
        site.requireView().findViewById<RecyclerView>(com.brivono.cortix.sitedetails.R.id.rv_single_site).row("Update available")
            .findViewById<android.view.View>(com.brivono.cortix.sitedetails.R.id.imgv_download_report).performClick()

    /** Downloads the report of a site and opens the report screen the app starts; returns it with the PDF's pages' text, without white space. */
    private fun report(site: String, bundle: String, bundleName: String): Pair<PdfRendererActivity, List<String>> {
        val fragment = openSite(baseUrl, site, bundle = bundle, bundleName = bundleName).first
        download(fragment)
        lateinit var started: Intent
        // The predicate stores the first started intent, which the assert and buildActivity then
        // use.
        waitFor { shadowOf(fragment.requireActivity()).nextStartedActivity?.also { started = it } != null }
        assertEquals(PdfRendererActivity::class.java.name, started.component!!.className)
        // Robolectric only records started intents, so the report activity is built here from that
        // intent.
        val activity = Robolectric.buildActivity(PdfRendererActivity::class.java, started).setup().get()
        val dir = activity.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS)!!
        // The long timeout covers both the download and the rendering.
        waitFor(60000) { activity.findViewById<android.view.View>(R.id.pdf_view).visibility == android.view.View.VISIBLE }
        // single() fails unless exactly one PDF is present; deleting it below keeps a second
        // report() call in the same test from finding two files.
        val file = dir.listFiles()!!.single { it.name.endsWith(".pdf") }
        // Strips every whitespace character so that wrapped table cells join up; that is why two
        // versions show as "4.2.14.3.0".
        val pages = PDDocument.load(file).use { doc -> (1..doc.numberOfPages).map { p -> PDFTextStripper().apply { startPage = p; endPage = p }.getText(doc).replace(Regex("\\s"), "") } } // table cells wrap names

        file.delete()
        return activity to pages
    }

    @Test fun eachSitesReportHoldsItsOwnAssets() {
        val (_, boston) = report("Boston General Hospital", "SB-HVAC", "HVAC Performance")
        assertTrue(boston[0].contains("SiteName:BostonGeneralHospital"))
        // a table page of the assets to update: Chiller 1's firmware 4.2.1 has 4.3.0 available
        assertTrue(boston.any { it.contains("Chiller1") && it.contains("4.2.14.3.0") })
        // The Boston report must not contain the Chicago site's UPS.
        assertFalse(boston.joinToString().contains("UPSStoreMain"))
        val (_, chicago) = report("Chicago Flagship Store", "SB-PWR", "Power Reliability")
        assertTrue(chicago[0].contains("SiteName:ChicagoFlagshipStore"))
        // Here 2.9.0 is installed and 3.1.0 is available.
        assertTrue(chicago.any { it.contains("UPSStoreMain") && it.contains("2.9.03.1.0") })
        assertFalse(chicago.joinToString().contains("Chiller1"))
    }

    @Test fun shareOffersTheFileThroughTheFileProvider() {
        val (activity, _) = report("Boston General Hospital", "SB-HVAC", "HVAC Performance")
        // Sharing starts a chooser whose EXTRA_INTENT holds the actual share intent.
        shadowOf(activity).clickMenuItem(R.id.share)
        val chooser = shadowOf(activity).nextStartedActivity
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val uri = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The MIME type and the content URI authority are compared as one pair.
        assertEquals("application/pdf" to "com.brivono.cortixandroidportfolio.provider", share.type to uri.authority)
        assertTrue(uri.lastPathSegment!!.endsWith(".pdf"))
    }

    /**
     * Reads the latest dialog's message; it throws if no dialog has been shown.
     */
    private fun shownDialogText() = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()

    @Test fun offlineOrOnAServerErrorItsMessageShows() {
        val fragment = openSite(baseUrl, "Boston General Hospital").first
        // With the server stopped, the download fails with a server error instead of an offline
        // error.
        server.stop()
        download(fragment)
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true && shownDialogText() == fragment.getString(com.brivono.cortix.commonresources.R.string.api_failure_message) }
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network makes the app treat the device as offline, so the second tap
        // expects the network message.
        shadowOf(cm).setActiveNetworkInfo(null)
        download(fragment)
        waitFor { shownDialogText() == fragment.getString(com.brivono.cortix.commonresources.R.string.check_network_connection) }
    }
}
