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
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import bookmarks.models.AssetBookmark
import bookmarks.models.SiteBookmark
import com.brivono.cortix.commonresources.ui.providers.IContentParentFragment
import interfaces.authentication.android.IAuthProvider
import org.robolectric.Shadows.shadowOf

/** Test host: an activity, signed in to the first region, whose content fragment plays the parent part HomeFragment plays in the app. */
class SitesTestActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        super.onCreate(savedInstanceState)
        // signed in to the first region, as the start's region list leaves the app
        (application as com.brivono.cortixandroidportfolio.CortixApplication).selectedRegion =
            com.brivono.cortixandroidportfolio.CortixApiConfiguration.configurations[0]
        setContentView(FrameLayout(this).apply { id = 0x5173 })
    }
}

class SitesTestParent : Fragment(), IContentParentFragment {
    val navigated = mutableListOf<Fragment>()
    var shownTitle = ""
    override fun onCreateView(i: android.view.LayoutInflater, c: ViewGroup?, b: Bundle?): View = FrameLayout(requireContext()).apply { id = 0x5174 }
    fun show(f: Fragment) { childFragmentManager.beginTransaction().replace(0x5174, f).commitNow() }
    override fun navigate(fragment: Fragment) { navigated += fragment; show(fragment) }
    override fun navigateToLiveConnect(fragment: Fragment) { navigate(fragment) }
    override fun setTitle(title: String) { shownTitle = title }
    override fun updateFavorites(): LiveData<Result<Boolean>> = MutableLiveData()
    override fun showAddFavoriteFragment(isLast: Boolean, item: AssetBookmark, dismiss: DialogInterface.OnDismissListener) {}
    override fun showAddFavoriteFragment(isLast: Boolean, item: SiteBookmark, dismiss: DialogInterface.OnDismissListener) {}
    override fun enableScreenshot(enable: Boolean) {}
    override fun showSnackbar(baseView: View, msg: String, duration: Int) {}
    override fun dismissNavigationFragment() { navigated += Fragment() }
}

/** Hands the local server's test user token to the network provider. */
object SitesTestAuth : IAuthProvider {
    override fun acquireToken(callback: IAuthProvider.AuthCallback) {}
    override fun refreshToken(callback: IAuthProvider.AuthCallback) {}
    override fun acquireTokenSync(): String? = "Bearer sites-test"
    override fun logout(callback: IAuthProvider.LogoutCallback) {}
}

/** Clears the remote config listeners that earlier tests' dead fragments left (a fresh process has none). */
fun freshProcess() = com.brivono.cortix.remoteconfiguration.receivers.RemoteConfigUpdateReceiver::class.java
    .getDeclaredField("_listeners").run { isAccessible = true; set(com.brivono.cortix.remoteconfiguration.receivers.RemoteConfigUpdateReceiver, null) }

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
