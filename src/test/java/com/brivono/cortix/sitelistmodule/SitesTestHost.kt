package com.brivono.cortix.sitelistmodule

import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import bookmarks.models.SiteBookmark
import com.brivono.cortix.commonresources.ui.providers.TestContentParent
import interfaces.authentication.android.IAuthProvider
import org.robolectric.Shadows.shadowOf
import androidx.recyclerview.widget.RecyclerView
import com.brivono.cortix.sitedetails.SiteDetailFragment
import com.brivono.cortix.commonresources.apiconfig.ApiConfigurationProvider
import com.brivono.cortix.commonresources.apiconfig.ApiVersions
import com.brivono.cortixandroidportfolio.CortixApiConfiguration
import com.brivono.cortixandroidportfolio.CortixApplication
import org.robolectric.Robolectric
import com.brivono.cortix.analytics.AnalyticsProvider
import com.brivono.cortix.sitelistmodule.model.SiteRequestDetails
import com.brivono.cortix.sitelistmodule.repository.sitelistinfo.SiteListInfoDetails
import com.brivono.cortix.sitelistmodule.providers.SiteListDetailProvider
import com.brivono.cortix.cortixnetworkprovider.CortixNetworkProvider
import com.brivono.cortix.sitelistmodule.activities.SiteListFragment

/** Test host: an activity, signed in to the first region, whose content fragment plays the parent part HomeFragment plays in the app. */
class SitesTestActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        super.onCreate(savedInstanceState)
        // signed in to the first region, as sign-in (UserViewModel) leaves the app
        val region = CortixApiConfiguration.configurations[0]
        (application as CortixApplication).selectedRegion = region
        region.run { ApiConfigurationProvider().init(ApiVersions(baseUrl, dsRestVersion, idpSyncVersion, preferenceVersion, metadataVersion, userConsent,
            reportVersion, contractsVersion, paiVersion, siteSearchVersion, lastProcessedSiteVersion, remoteConfigKeys, CortixApiConfiguration.enableScreenshotScreens, paiMetadataVersion)) }
        shadowOf(Looper.getMainLooper()).idle() // remote config fetched, then the signed-in user's features (UserViewModel.updateRemoteConfig)
        (application as CortixApplication).configProvider.initializeFeatureList(region.remoteConfigKeys[CortixApiConfiguration.fcmFeatureKey]!!)
        setContentView(FrameLayout(this).apply { id = 0x5173 })
    }
}

class SitesTestParent : TestContentParent(0x5174) {
    var favourite: SiteBookmark? = null
    override fun showAddFavoriteFragment(isLast: Boolean, item: SiteBookmark, dismiss: DialogInterface.OnDismissListener) { favourite = item }
    override fun dismissNavigationFragment() { navigated += Fragment() }
}

/** Opens a bundle's site list as a portfolio category tap does (HomeFragment's parent part played by SitesTestParent). */
fun openSiteList(baseUrl: String, unit: String = "unit1", bundle: String = "SB-HVAC", bundleName: String = "HVAC Performance"): Pair<SiteListFragment, SitesTestParent> {
    val activity = Robolectric.buildActivity(SitesTestActivity::class.java).setup().get()
    val parent = SitesTestParent()
    activity.supportFragmentManager.beginTransaction().replace(0x5173, parent).commitNow()
    val net = CortixNetworkProvider.CortixNetworkProviderBuilder(activity, baseUrl, SitesTestAuth, "retrofit").build()
    val fragment = SiteListDetailProvider.getInstance().getSiteListFragment(activity,
        SiteListInfoDetails("Multi-Service-Customer", bundle, bundleName, unit),
        SiteRequestDetails("$baseUrl/", "v1", "en", hashMapOf("Authorization" to "Bearer sites-test"), hashMapOf(), "Bearer sites-test"),
        net, "tester", "v1", "v1", AnalyticsProvider.instance, SitesTestAuth) as SiteListFragment
    parent.show(fragment)
    return fragment to parent
}

/** Taps the site in a bundle's site list, as a user does, and waits for its site details with their categories. */
fun openSite(baseUrl: String, name: String, unit: String = "unit1", bundle: String = "SB-HVAC", bundleName: String = "HVAC Performance"): Pair<SiteDetailFragment, SitesTestParent> {
    val (list, parent) = openSiteList(baseUrl, unit, bundle, bundleName)
    val siteRows = list.requireView().findViewById<RecyclerView>(R.id.recyclerViewSiteList)
    waitFor { siteRows.texts().any { it.endsWith(name) } }
    siteRows.row(name).performClick()
    waitFor { parent.navigated.lastOrNull() is SiteDetailFragment }
    val fragment = parent.navigated.last() as SiteDetailFragment
    waitFor { fragment.requireView().findViewById<RecyclerView>(com.brivono.cortix.sitedetails.R.id.rv_single_site).texts().any { it.startsWith("Total assets") } }
    return fragment to parent
}

/** The shown row holding a text that ends with text. */
fun RecyclerView.row(text: String): View = (0 until childCount).map { getChildAt(it) }.first { v -> v.texts().any { it.endsWith(text) } }

/** Hands the local server's test user token to the network provider. */
object SitesTestAuth : IAuthProvider {
    override fun acquireToken(callback: IAuthProvider.AuthCallback) {}
    override fun refreshToken(callback: IAuthProvider.AuthCallback) {}
    override fun acquireTokenSync(): String? = "Bearer sites-test"
    override fun logout(callback: IAuthProvider.LogoutCallback) {}
}

/** Runs the main looper until cond holds (network answers arrive on other threads). */
fun waitFor(timeoutMs: Long = 10000, cond: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (cond()) return
        Thread.sleep(20)
    }
    shadowOf(Looper.getMainLooper()).idle()
    check(cond()) { "condition not met in ${timeoutMs}ms" }
}

fun View.texts(): List<String> = when (this) {
    is TextView -> listOf(text.toString())
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}
