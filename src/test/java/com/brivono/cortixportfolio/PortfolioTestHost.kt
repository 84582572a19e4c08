/*
 * Builds a Robolectric AppCompatActivity, adds a PortfolioTestHost to its content view and adds
 * the fragment from PortfolioProvider into the host's child container. The API configuration and
 * the network provider point at a LocalServer that starts lazily. The host overrides the
 * navigation callbacks, so tests read the requested fragments and screens from its fields and
 * counters instead of switching screens. waitFor alternates looper idling with short sleeps until
 * a condition holds, and texts gathers the visible strings of a view tree for assertions.
 */
package com.brivono.cortixportfolio

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.brivono.cortix.analytics.AnalyticsProvider
import com.brivono.cortix.commonresources.apiconfig.ApiConfigurationProvider
import com.brivono.cortix.commonresources.apiconfig.ApiVersions
import com.brivono.cortix.commonresources.base.model.ApiConfig
import com.brivono.cortix.commonresources.ui.providers.TestContentParent
import com.brivono.cortix.commonresources.ui.providers.TestFeatures
import com.brivono.cortix.cortixnetworkprovider.CortixNetworkProvider
import com.brivono.cortix.localserver.LocalServer
import com.brivono.cortix.storageprovider.StorageProvider
import interfaces.authentication.android.IAuthProvider
import models.User
import models.UserAttributes
import models.auth.AuthResponse
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The home screen's part for the portfolio under test: hosts it and records where it navigates. */
class PortfolioTestHost : TestContentParent(CONTAINER) {
    /**
     * Last fragment passed to navigateToLiveConnect; each call replaces the previous one.
     */
    var liveConnect: Fragment? = null
    /**
     * Incremented on each navigateToFavourites call.
     */
    var favourites = 0
    /**
     * Incremented on each navigateToSettings call.
     */
    var settings = 0

    /**
     * Adds the fragment to navigated from TestContentParent instead of showing it.
     */
    override fun navigate(fragment: Fragment) { navigated += fragment }
    override fun navigateToLiveConnect(fragment: Fragment) { liveConnect = fragment }
    override fun navigateToSettings() { settings++ }
    override fun navigateToFavourites() { favourites++ }

    /** A signed-in user's token. */
    class Auth : IAuthProvider {
        /**
         * Both token calls invoke the callback at once with the fixed token and user id "u1", so
         * no real sign-in runs.
         */
        override fun acquireToken(callback: IAuthProvider.AuthCallback) = callback.onSuccess(AuthResponse(TOKEN, "u1"))
        override fun refreshToken(callback: IAuthProvider.AuthCallback) = callback.onSuccess(AuthResponse(TOKEN, "u1"))
        override fun acquireTokenSync() = TOKEN
        /**
         * Does nothing and never invokes the callback.
         */
        override fun logout(callback: IAuthProvider.LogoutCallback) {}
    }

    companion object {
        /**
         * Container view id handed to TestContentParent; open adds the portfolio fragment into it.
         */
        const val CONTAINER = 0x7f0a7001
        const val TOKEN = "local-token"
        const val GROUP = "Multi-Service-Customer"
        /**
         * Started on first use and then shared by every later open call in the same JVM; nothing
         * here stops it.
         */
        val server: LocalServer by lazy { LocalServer().also { it.start() } }

        /** Opens the portfolio as HomeFragment does, against the local server. */
        fun open(userType: String, vararg features: String): Pair<PortfolioTestHost, PortfolioFragment> {
            val base = server.baseUrl
            ApiConfigurationProvider().init(ApiVersions(base, "/v5", "/v1", "/v1", "/v1", "/v1", "/v2", "/v1", "v6", "v1", "v1",
                mapOf("SITE_SEARCH_CACHE_RESULT_LIMIT" to "SITE_SEARCH_CACHE_RESULT_LIMIT"), "", "v5"))
            // setup() takes the activity through create, start and resume so fragments can be
            // committed to it.
            val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            val auth = Auth()
            // The raw token has no Bearer prefix and no dots, so LocalBackend.userId finds no
            // claims and answers as "local-user".
            val headers = hashMapOf("Accept-Language" to "en", "Content-Type" to "application/json", "Authorization" to TOKEN)
            val user = User("u1", "Local User", false).apply { attributes = UserAttributes(userType) }
            val portfolio = PortfolioProvider.getPortfolioFragment(
                ApiConfig(base, "/v5", "en", headers, hashMapOf(), TOKEN, "u1"),
                CortixNetworkProvider.CortixNetworkProviderBuilder(activity, base, auth, "retrofit").build(),
                "Local User", GROUP, "unit1", StorageProvider.getInstance(activity, "prefs"), auth, "/v2", "/v1",
                AnalyticsProvider.instance, TestFeatures(features.toSet(), 50), user
            )
            val host = PortfolioTestHost()
            // The host must be attached before its childFragmentManager can take the portfolio, so
            // these two commits must stay in this order.
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
            host.childFragmentManager.beginTransaction().add(CONTAINER, portfolio).commitNow()
            // Runs the work posted to the main looper so the fragment's first pass finishes before
            // the test inspects it.
            idle()
            return host to portfolio
        }

        fun idle() = shadowOf(Looper.getMainLooper()).idle()

        /** Lets the local server answer: runs the main looper until [done] or 10 s. */
        fun waitFor(done: () -> Boolean) {
            val end = System.currentTimeMillis() + 10_000
            while (true) {
                idle()
                // Checked after idling, so anything posted to the main looper runs before done is
                // asked.
                if (done()) return
                // Throws IllegalStateException("timed out") once 10 000 ms of real time pass
                // without done returning true.
                check(System.currentTimeMillis() < end) { "timed out" }
                Thread.sleep(20)
            }
        }

        /** Visible texts under [view], in layout order. */
        fun texts(view: View): List<String> = when {
            // A view that is not VISIBLE drops its whole subtree, because its children are never
            // visited.
            view.visibility != View.VISIBLE -> emptyList()
            view is TextView -> listOf(view.text.toString())
            // Depth-first in child index order; a layout holding TextViews "A" then "B" gives
            // ["A", "B"].
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
