package com.brivono.cortixportfolio

import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import bookmarks.models.AssetBookmark
import bookmarks.models.SiteBookmark
import com.brivono.cortix.analytics.AnalyticsProvider
import com.brivono.cortix.commonresources.apiconfig.ApiConfigurationProvider
import com.brivono.cortix.commonresources.apiconfig.ApiVersions
import com.brivono.cortix.commonresources.base.model.ApiConfig
import com.brivono.cortix.commonresources.ui.providers.IContentParentFragment
import com.brivono.cortix.cortixnetworkprovider.CortixNetworkProvider
import com.brivono.cortix.localserver.LocalServer
import com.brivono.cortix.storageprovider.StorageProvider
import interfaces.authentication.android.IAuthProvider
import models.User
import models.UserAttributes
import models.auth.AuthResponse
import models.fcm.IRemoteConfigProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The home screen's part for the portfolio under test: hosts it and records where it navigates. */
class PortfolioTestHost : Fragment(), IContentParentFragment {
    val navigated = mutableListOf<Fragment>()
    var liveConnect: Fragment? = null
    var favourites = 0
    var settings = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = CONTAINER }

    override fun navigate(fragment: Fragment) { navigated += fragment }
    override fun navigateToLiveConnect(fragment: Fragment) { liveConnect = fragment }
    override fun navigateToSettings() { settings++ }
    override fun navigateToFavourites() { favourites++ }
    override fun setTitle(title: String) {}
    override fun updateFavorites(): LiveData<Result<Boolean>> = MutableLiveData()
    override fun showAddFavoriteFragment(isLast: Boolean, item: AssetBookmark, dismiss: DialogInterface.OnDismissListener) {}
    override fun showAddFavoriteFragment(isLast: Boolean, item: SiteBookmark, dismiss: DialogInterface.OnDismissListener) {}
    override fun enableScreenshot(enable: Boolean) {}
    override fun showSnackbar(baseView: View, msg: String, duration: Int) {}
    override fun dismissNavigationFragment() {}

    /** Remote config answering the given features as on, every other as off. */
    class Features(vararg on: String) : IRemoteConfigProvider {
        private val on = on.toSet()
        override fun initialize(callback: IRemoteConfigProvider.IInitializationCompleteCallback?) {}
        override fun getInt(key: String) = 50
        override fun getString(key: String) = ""
        override fun setDomain(domain: String) {}
        override fun setOrganization(organization: String) {}
        override fun getFeatureStatus(featureName: String) = featureName in on
        override fun initializeFeatureList(featureList: String) {}
    }

    /** A signed-in user's token. */
    class Auth : IAuthProvider {
        override fun acquireToken(callback: IAuthProvider.AuthCallback) = callback.onSuccess(AuthResponse(TOKEN, "u1"))
        override fun refreshToken(callback: IAuthProvider.AuthCallback) = callback.onSuccess(AuthResponse(TOKEN, "u1"))
        override fun acquireTokenSync() = TOKEN
        override fun logout(callback: IAuthProvider.LogoutCallback) {}
    }

    companion object {
        const val CONTAINER = 0x7f0a7001
        const val TOKEN = "local-token"
        const val GROUP = "Multi-Service-Customer"
        val server: LocalServer by lazy { LocalServer().also { it.start() } }

        /** Opens the portfolio as HomeFragment does, against the local server. */
        fun open(userType: String, vararg features: String): Pair<PortfolioTestHost, PortfolioFragment> {
            val base = server.baseUrl
            ApiConfigurationProvider().init(ApiVersions(base, "/v5", "/v1", "/v1", "/v1", "/v1", "/v2", "/v1", "v6", "v1", "v1",
                mapOf("SITE_SEARCH_CACHE_RESULT_LIMIT" to "SITE_SEARCH_CACHE_RESULT_LIMIT"), "", "v5"))
            val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            val auth = Auth()
            val headers = hashMapOf("Accept-Language" to "en", "Content-Type" to "application/json", "Authorization" to TOKEN)
            val user = User("u1", "Local User", false).apply { attributes = UserAttributes(userType) }
            val portfolio = PortfolioProvider.getPortfolioFragment(
                ApiConfig(base, "/v5", "en", headers, hashMapOf(), TOKEN, "u1"),
                CortixNetworkProvider.CortixNetworkProviderBuilder(activity, base, auth, "retrofit").build(),
                "Local User", GROUP, "unit1", StorageProvider.getInstance(activity, "prefs"), auth, "/v2", "/v1",
                AnalyticsProvider.instance, Features(*features), user
            )
            val host = PortfolioTestHost()
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
            host.childFragmentManager.beginTransaction().add(CONTAINER, portfolio).commitNow()
            idle()
            return host to portfolio
        }

        fun idle() = shadowOf(Looper.getMainLooper()).idle()

        /** Lets the local server answer: runs the main looper until [done] or 10 s. */
        fun waitFor(done: () -> Boolean) {
            val end = System.currentTimeMillis() + 10_000
            while (true) {
                idle()
                if (done()) return
                check(System.currentTimeMillis() < end) { "timed out" }
                Thread.sleep(20)
            }
        }

        /** Visible texts under [view], in layout order. */
        fun texts(view: View): List<String> = when {
            view.visibility != View.VISIBLE -> emptyList()
            view is TextView -> listOf(view.text.toString())
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
