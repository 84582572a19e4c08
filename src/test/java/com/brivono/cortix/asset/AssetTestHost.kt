/*
 * Builds the asset screen inside a Robolectric activity for tests, and supplies the helpers that
 * tests use around it. openAsset creates an activity and puts an AssetTestParent into its frame.
 * It then points the API configuration and a network provider at the given base URL, asks
 * AssetDetailProvider for an AssetFragment, navigates the parent to it and returns both. waitFor
 * drives the main looper while polling a condition, and View.texts collects visible text for
 * assertions. freshProcess and recordAnalytics use reflection to reset or replace state held by
 * singletons, and that state outlives a single test.
 */
package com.brivono.cortix.asset

import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import bookmarks.models.AssetBookmark
import com.brivono.cortix.asset.activities.AssetFragment
import com.brivono.cortix.asset.models.AssetInfoDetails
import com.brivono.cortix.asset.utils.AssetDetailProvider
import com.brivono.cortix.asset.utils.AssetRequestSpecificDetails
import com.brivono.cortix.asset.utils.IAssetResponseCallback
import com.brivono.cortix.commonresources.apiconfig.ApiConfigurationProvider
import com.brivono.cortix.commonresources.apiconfig.ApiVersions
import com.brivono.cortix.commonresources.ui.providers.TestContentParent
import com.brivono.cortix.commonresources.ui.providers.TestFeatures
import com.brivono.cortix.commonresources.ui.providers.TestStorage
import com.brivono.cortix.cortixnetworkprovider.CortixNetworkProvider
import interfaces.authentication.android.IAuthProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Test host: an activity whose content fragment plays the parent part HomeFragment plays in the app. */
class AssetTestActivity : AppCompatActivity() {
    /**
     * The theme is set before super.onCreate so that it is in force when views are inflated. The
     * content is a bare FrameLayout with a fixed id, and openAsset replaces its parent fragment
     * into it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar_Bridge)
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = 0xA55E })
    }
}

/**
 * Uses a container id that differs from the activity frame's id, so the frame inside the parent
 * fragment and the frame that holds the parent are found separately.
 */
class AssetTestParent : TestContentParent(0xA55F) {
    /**
     * Each bookmark the asset screen asks to add as a favorite, in call order. The dismiss
     * listener that comes with each request is never called.
     */
    val favoritesAsked = mutableListOf<AssetBookmark>()
    /**
     * Overridden to do nothing, whereas the base class navigates. Live-connect requests from the
     * asset screen therefore leave navigated unchanged.
     */
    override fun navigateToLiveConnect(fragment: Fragment) {}
    override fun showAddFavoriteFragment(isLast: Boolean, item: AssetBookmark, dismiss: DialogInterface.OnDismissListener) { favoritesAsked += item }
}

/**
 * An auth provider whose asynchronous calls never complete. Only the synchronous token is
 * answered, and it is the same bearer string that openAsset puts into its request headers.
 */
object AssetTestAuth : IAuthProvider {
    override fun acquireToken(callback: IAuthProvider.AuthCallback) {}
    override fun refreshToken(callback: IAuthProvider.AuthCallback) {}
    override fun acquireTokenSync(): String? = "Bearer asset-test"
    override fun logout(callback: IAuthProvider.LogoutCallback) {}
}

/** The user's preferences as the app stores them (only the unit is read here). */
class AssetTestStorage(unit: String) : TestStorage("prefs_key_user_preffered_unit" to unit)

/** Chiller 1 at Boston General Hospital, as the local server's data holds it. */
const val CHILLER_UUID = "a0000001-0000-4000-8000-000000000101"
const val SITE_UUID = "6f1c2a10-0001-4b7e-9a01-000000000001"

/**
 * Opens the asset screen the way HomeFragment.navigateToAsset does: AssetDetailProvider with the
 * app's network provider pointed at the local server, then getAssetFragment into the parent.
 */
fun openAsset(baseUrl: String, unit: String = "unit1", features: Set<String> = setOf("favorites"), defaultTab: String = "Indicators"):
        Pair<AssetTestParent, AssetFragment> {
    // setup() takes the activity through create, start and resume and makes it visible, so its
    // fragment manager can commit at once.
    val activity = Robolectric.buildActivity(AssetTestActivity::class.java).setup().get()
    val parent = AssetTestParent()
    // commitNow attaches the parent synchronously, so its container view exists before navigate()
    // replaces the asset fragment into it.
    activity.supportFragmentManager.beginTransaction().replace(0xA55E, parent).commitNow()
    // init runs on every open, so each test points the configuration at its own server. A trailing
    // slash is added to the base URL here, for the network provider and for the request below.
    ApiConfigurationProvider().init(ApiVersions("$baseUrl/", "v1", "v1", "v1", "v1", "v1", "v1", "v1", "v1", "v1", "v1",
        emptyMap(), "enableScreenshotScreens", "v1"))
    val net = CortixNetworkProvider.CortixNetworkProviderBuilder(activity, "$baseUrl/", AssetTestAuth, "retrofit").build()
    // The asset UUID and the subscription id here match those in the request's query map and in
    // the getAssetFragment call below.
    val info = AssetInfoDetails("assetDDMastrIndTile", "CH-1001-01", "CT-5001", "LOC-1001", "ORG-100", "", CHILLER_UUID,
        SITE_UUID, "v1", "SUB-HVAC-5001", "2023-01-01 to 2026-12-31", "CHL", "", "v1")
    val headers = hashMapOf("Authorization" to "Bearer asset-test", "Accept-Language" to "en", "Content-Type" to "application/json")
    val request = AssetRequestSpecificDetails("$baseUrl/", "v1", "en", headers, hashMapOf("assetUuid" to CHILLER_UUID), "Bearer asset-test")
    // The storage holds only the unit preference, which defaults to unit1.
    val provider = AssetDetailProvider(net, AssetTestStorage(unit), request, info, null, AssetTestAuth)
    // The features are given before getAssetFragment is called. TestFeatures reports exactly the
    // names in the set as on: setOf("pai") turns the pai feature on and favorites off.
    provider.setRemoteConfigProvider(TestFeatures(features))
    // An object with an empty body compiles only because every member of IAssetResponseCallback
    // has a default, so no response is observed here.
    val fragment = provider.getAssetFragment(activity, "SUB-HVAC-5001", "Acme Health", "Chiller 1", "Boston General Hospital",
        defaultTab, object : IAssetResponseCallback {}) as AssetFragment
    // navigate records the fragment in navigated and shows it with commitNow, so its view exists
    // when openAsset returns. Its data still arrives asynchronously.
    parent.navigate(fragment)
    return parent to fragment
}

/** Runs the main looper until cond holds (network answers arrive on other threads). */
fun waitFor(timeoutMs: Long = 10000, cond: () -> Boolean) {
    // Polls until the deadline. Each round drains the main looper, checks cond and then sleeps 20
    // ms so background threads can post their results. While polling, an exception thrown by cond
    // counts as false.
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (runCatching(cond).getOrDefault(false)) return
        Thread.sleep(20)
    }
    // After the deadline the looper is drained once more and cond is evaluated unguarded. A result
    // that arrived at the last moment still passes, and an exception from cond now propagates
    // instead of being swallowed.
    shadowOf(Looper.getMainLooper()).idle()
    check(cond()) { "condition not met in ${timeoutMs}ms" }
}

/**
 * Walks the tree depth-first in child order and collects each TextView whose isShown is true.
 * Subclasses such as buttons count as TextViews. isShown is false when any ancestor is hidden, and
 * leaves of any other kind yield nothing.
 */
fun View.texts(): List<String> = when (this) {
    is TextView -> if (isShown) listOf(text.toString()) else emptyList()
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

/** Drops what a phone's fresh process would not have: remote-config listeners of earlier tests' fragments. */
fun freshProcess() = com.brivono.cortix.remoteconfiguration.receivers.RemoteConfigUpdateReceiver::class.java
    .getDeclaredField("_listeners").run { isAccessible = true; set(null, null) }

/** Records the app's analytics events (App Center is not started here) and returns the list. */
fun recordAnalytics(): MutableList<Map<String, String>> {
    // Each tracked event's details map is appended in call order. The event key is dropped, so
    // tests see only the details.
    val events = mutableListOf<Map<String, String>>()
    // Replaces the singleton's private analyticsProvider field by reflection. Nothing restores the
    // field afterwards, so events keep going into this list until it is set again.
    com.brivono.cortix.analytics.AnalyticsProvider::class.java.getDeclaredField("analyticsProvider").run {
        isAccessible = true
        set(com.brivono.cortix.analytics.AnalyticsProvider.instance, object : com.brivono.cortix.analytics.IAnalytics {
            // init does nothing, so no analytics backend is started.
            override fun init(application: android.app.Application, key: String) {}
            override fun trackEvent(eventKey: String, eventDetails: Map<String, String>) { events += eventDetails }
        })
    }
    return events
}
