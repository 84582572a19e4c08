/*
 * Tests the live-connect web screen against a local server whose address is passed in through the
 * LocalSetting system property. Each test shows a fragment from LiveConnectProvider in a sites
 * test parent, then reads the WebView's last loaded URL through Robolectric's shadow. The first
 * test also fetches that URL over HTTP, calls the page's JavaScript bridge to set the title and to
 * leave, and checks that the parent was asked to navigate. The second test makes two fragments
 * before showing the first, to check that each keeps the site and contract it was made with.
 */
package com.brivono.cortix.liveconnect

import android.webkit.WebView
import android.widget.TextView
import com.brivono.cortix.localserver.LocalServer
import com.brivono.cortix.localsetting.LocalSetting
import com.brivono.cortix.sitelistmodule.SitesTestActivity
import com.brivono.cortix.sitelistmodule.SitesTestParent
import com.brivono.cortix.sitelistmodule.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = com.brivono.cortixandroidportfolio.ShellTestSupport.FreshApp::class)
class LiveConnectFragmentTest {
    private val server = LocalServer()
    private lateinit var baseUrl: String

    /**
     * The property is set from the URL that start returns, and cleared after each test so that
     * later tests do not inherit this server's address.
     */
    @Before fun up() { baseUrl = server.start(); System.setProperty(LocalSetting.BASE_URL_PROPERTY, baseUrl) }
    @After fun down() { server.stop(); System.clearProperty(LocalSetting.BASE_URL_PROPERTY) }

    /** Opened from a site: the page of that site and contract, at remote config's (local) URL, with its JS bridge. */
    @Test fun loadsTheSitePageWithItsBridge() {
        val activity = Robolectric.buildActivity(SitesTestActivity::class.java).setup().get()
        val parent = SitesTestParent()
        // The parent is committed synchronously, so its container exists when the fragment is
        // shown into it.
        activity.supportFragmentManager.beginTransaction().replace(0x5173, parent).commitNow()
        val fragment = LiveConnectProvider().getLiveConnectFragment("6f1c2a10-0001-4b7e-9a01-000000000001", "SUB-HVAC-5001")
        parent.show(fragment)
        val web = fragment.requireView().findViewById<WebView>(R.id.webView)
        // The shadow records the last URL handed to the WebView; Robolectric does not render the
        // page.
        val url = shadowOf(web).lastLoadedUrl
        // Checks only the prefix and the suffix: the URL must start at the local server and end
        // with the site, the contract and the data-browser path. The URL is also the failure
        // message.
        assertTrue(url, url.startsWith(baseUrl) && url.endsWith("/6f1c2a10-0001-4b7e-9a01-000000000001/SUB-HVAC-5001/data-browser?assetClassCode=all"))
        // Confirms that the local server really serves that page, with HTTP 200.
        assertEquals(200, (java.net.URL(url).openConnection() as java.net.HttpURLConnection).responseCode)
        // Fetches the object registered under the name JSBridge and calls it directly, as page
        // script would.
        val bridge = shadowOf(web).getJavascriptInterface("JSBridge") as LiveConnectFragment.JSBridge
        bridge.setTitle("Data Browser")
        // The title is polled for rather than read at once, so queued main-looper work can run
        // first.
        waitFor { fragment.requireView().findViewById<TextView>(R.id.tv_title).text == "Data Browser" }
        assertEquals("", bridge.getToken()) // no page of the start origin has loaded yet
        // Leaving should end in a navigate call on the parent, which the parent records in
        // navigated.
        bridge.exitLiveConnect()
        waitFor { parent.navigated.isNotEmpty() }
    }

    /** A page made for one site keeps it when another site's page is made before it is shown. */
    @Test fun eachPageKeepsItsOwnSite() {
        val activity = Robolectric.buildActivity(SitesTestActivity::class.java).setup().get()
        val parent = SitesTestParent()
        activity.supportFragmentManager.beginTransaction().replace(0x5173, parent).commitNow()
        val first = LiveConnectProvider().getLiveConnectFragment("6f1c2a10-0001-4b7e-9a01-000000000001", "SUB-HVAC-5001")
        // The second fragment is made but never shown. Making it must not change what the first
        // one loads.
        LiveConnectProvider().getLiveConnectFragment("6f1c2a10-0002-4b7e-9a01-000000000002", "SUB-HVAC-5002")
        parent.show(first)
        val url = shadowOf(first.requireView().findViewById<WebView>(R.id.webView)).lastLoadedUrl
        assertTrue(url, url.endsWith("/6f1c2a10-0001-4b7e-9a01-000000000001/SUB-HVAC-5001/data-browser?assetClassCode=all"))
    }
}
