/*
 * Hosts a WebView that loads the Live Connect page and exposes a JSBridge object to that page's
 * JavaScript. onCreate reads the launch mode from the arguments. onViewCreated builds the URL,
 * records it as the origin and loads it, while the WebViewClient keeps currentPageUrl current as
 * pages start and history changes. The bridge hands out an access token only while the current
 * page shares the origin's scheme, host and port, and it lets the page set the toolbar title or
 * close the screen. The toolbar's navigation button and the hardware back key step back through
 * WebView history first; only the navigation button falls back to dismissing through the parent
 * fragment.
 */
package com.brivono.cortix.liveconnect

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import com.brivono.cortix.commonresources.base.ICortixApplication
import com.brivono.cortix.commonresources.ui.providers.IContentParentFragment

class LiveConnectFragment : Fragment() {

    /**
     * Recomputed on every read. A default launch uses the base URL. Otherwise it appends the site
     * UUID and contract code that LiveConnectProvider put in the arguments, e.g.
     * base/S1/C9/data-browser?assetClassCode=all. Any exception, such as no activity or an
     * application that is not ICortixApplication, yields "".
     */
    val url: String
        get() {
            return try {
                if (isDefaultLaunch) {
                    (activity?.application as ICortixApplication).liveConnectUrl

                } else {
                    "${(activity?.application as ICortixApplication).liveConnectUrl}/${arguments?.getString("siteUUid")}/${arguments?.getString("contractCode")}/data-browser?assetClassCode=all"
                }

            } catch (e: Exception) {
                ""
            }
        }
    /**
     * Must be set by onCreate before onViewCreated reads url, or the default launch URL is used.
     */
    private var isDefaultLaunch: Boolean = true

    /**
     * Volatile because JavascriptInterface methods run on a WebView background thread, while this
     * is written on the main thread.
     */
    @Volatile
    private var liveConnectOrigin: Uri? = null

    /**
     * Written by WebViewClient callbacks and read by getToken on the bridge thread.
     */
    @Volatile
    private var currentPageUrl: String? = null

    /**
     * Only scheme, host and port are compared, so any path on the origin matches. getPort gives -1
     * when no port is written, so an explicit default port on only one side fails the match. This
     * returns false before the origin is set, or when url was "" and the origin has no host.
     */
    private fun isLiveConnectPage(pageUrl: String?): Boolean {
        val base = liveConnectOrigin ?: return false
        if (pageUrl.isNullOrEmpty() || base.host.isNullOrEmpty()) return false
        val page = Uri.parse(pageUrl)
        return base.scheme.equals(page.scheme, ignoreCase = true) &&
            base.host.equals(page.host, ignoreCase = true) &&
            base.port == page.port
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fallback to true applies only when there are no arguments, since getBoolean returns
        // false for a missing key.
        isDefaultLaunch = arguments?.getBoolean("isDefaultLaunch") ?: true

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {

        return layoutInflater.inflate(R.layout.fragment_live_connect, container, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val webView = view.findViewById<WebView>(R.id.webView)
        // Remote debugging of web content is on only for debuggable builds.
        WebView.setWebContentsDebuggingEnabled(
            (requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        )

        val toolbar = view.findViewById<Toolbar>(R.id.live_connect_toolbar)
        // Goes back in web history while there is any, and dismisses only when none is left.
        toolbar.setNavigationOnClickListener {
            if (webView.canGoBack()) {
                webView.goBack()
            } else if (parentFragment is IContentParentFragment) {
                (parentFragment as IContentParentFragment).dismissNavigationFragment()
            }
        }
        setToolbarTitle("Live Connect")

        val webviewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?,
            ): Boolean {
                // Returning false lets the WebView load every link itself, including ones to other
                // hosts, so getToken's origin check is what limits the token.
                return false
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                currentPageUrl = url
                super.onPageStarted(view, url, favicon)
            }

            // Also records history changes that do not start a new page load.
            override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
                currentPageUrl = url
                super.doUpdateVisitedHistory(view, url, isReload)
            }
        }
        // Only a back key-down with history is consumed. Returning false passes other keys, and
        // the key-up event, on to the activity.
        webView.setOnKeyListener { _, keyCode, event ->
            if (event != null) {
                if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (webView.canGoBack()) {
                        webView.goBack()
                        return@setOnKeyListener true
                    }
                }
            }
            false
        }

        webView.webViewClient = webviewClient
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.useWideViewPort = true
        webView.settings.loadWithOverviewMode = true
        webView.addJavascriptInterface(
            JSBridge(requireContext()),
            "JSBridge"
        )// javascript interface name that will be used for calling Android method from JavaScript
        // Reads the computed URL once, so the recorded origin and the loaded page always match.
        val startUrl = url
        liveConnectOrigin = Uri.parse(startUrl)
        webView.loadUrl(startUrl)
    }

    // JavaScript interface class
    inner class JSBridge(private val context: Context) {

        @JavascriptInterface
        fun getToken(): String {
            // Yields "" off-origin, with no auth provider, or on any exception such as a
            // non-Activity context. Every "Bearer" is removed and the result is trimmed, e.g.
            // "Bearer abc" becomes "abc".
            return try {
                if (!isLiveConnectPage(currentPageUrl)) {
                    return ""
                }
                var token = (context as Activity).application.let {
                    (it as ICortixApplication).authProvider?.acquireTokenSync() ?: ""
                }
                if (token.isNotEmpty()) {
                    token = token.replace("Bearer", "")
                    token.trim()

                } else {
                    ""
                }
            } catch (e: Exception) {
                ""
            }

        }

        @JavascriptInterface
        fun setTitle(title: String) {
            // Bridge calls arrive off the main thread, so the view update is posted to it. Nothing
            // happens if the fragment is detached.
            activity?.runOnUiThread { setToolbarTitle(title) }
        }

        // JavaScript will call this method to close Live Connect
        @JavascriptInterface
        fun exitLiveConnect() {
            // Does nothing unless the parent implements IContentParentFragment.
            if (parentFragment is IContentParentFragment) {
                activity?.runOnUiThread { (parentFragment as IContentParentFragment).dismissNavigationFragment() }
            }
        }
    }

    /**
     * Does nothing if the view is gone or has no tv_title.
     */
    fun setToolbarTitle(title: String) {
        view?.apply {
            val liveConnectTitle = findViewById<TextView>(R.id.tv_title)
            liveConnectTitle?.let { it.text = title }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Created without arguments, so isDefaultLaunch stays true.
         */
        fun instance() = LiveConnectFragment()
    }

}
