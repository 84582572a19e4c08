package com.brivono.cortix.pai

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.brivono.cortix.commonresources.apiconfig.ApiConfigurationProvider
import com.brivono.cortix.commonresources.apiconfig.ApiVersions
import com.brivono.cortix.commonresources.base.model.ApiConfig
import com.brivono.cortix.commonresources.ui.providers.TestContentParent
import com.brivono.cortix.commonresources.ui.providers.TestFeatures
import com.brivono.cortix.commonresources.ui.providers.TestStorage
import com.brivono.cortix.cortixnetworkprovider.CortixNetworkProvider
import com.brivono.cortix.localserver.LocalBackend
import com.brivono.cortix.localserver.LocalServer
import interfaces.authentication.android.IAuthProvider
import interfaces.storage.android.IStorageProvider
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The application as the PAI screens read it (the app's CortixApplication plays this part). */
class PaiTestApp : android.app.Application(), com.brivono.cortix.commonresources.base.ICortixApplication {
    /**
     * The application serves as its own context.
     */
    override val context: android.content.Context get() = this
    override val liveConnectUrl = ""
    override val storageProvider: IStorageProvider = PaiTestStorage()
    override val authProvider: IAuthProvider = PaiTestAuth
    /**
     * The getter throws on every read, so any path that reads bookmarkManager fails the test.
     */
    override val bookmarkManager: bookmarks.BookmarkManager get() = throw UnsupportedOperationException("favourites are off")
}

/** Test host: an activity whose content fragment plays HomeFragment's part (IContentParentFragment). */
class PaiTestActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // The AppCompat theme is set before super.onCreate so that AppCompat widgets can inflate.
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        super.onCreate(savedInstanceState)
        // host() replaces this same container id with the parent fragment.
        setContentView(FrameLayout(this).apply { id = 0x7a1 })
    }
}

class PaiTestParent : TestContentParent(0x7a2)

object PaiTestAuth : IAuthProvider {
    override fun acquireToken(callback: IAuthProvider.AuthCallback) {}
    /**
     * Answers synchronously with a fixed token and user.
     */
    override fun refreshToken(callback: IAuthProvider.AuthCallback) = callback.onSuccess(models.auth.AuthResponse("Bearer pai-test", "tester"))
    /**
     * Returns the same header value that config() sends.
     */
    override fun acquireTokenSync(): String? = "Bearer pai-test"
    override fun logout(callback: IAuthProvider.LogoutCallback) {}
}

/** Remote config as the app reads it: the "pai" feature on, live connect and favourites off. */
object PaiTestRemoteConfig : TestFeatures(setOf("pai"))

class PaiTestStorage : TestStorage()

object PaiTestServer {
    const val SITE = "6f1c2a10-0001-4b7e-9a01-000000000001"
    const val CHILLER1 = "a0000001-0000-4000-8000-000000000101"

    /**
     * The local server, on a copy of its data file whose insight ids are the ones the app tests for
     * (urgency URGENT/PLAN, resolution FLD/REM, benefit EE/CMFRT/H&S/MAINTP).
     */
    val server: LocalServer by lazy { newServer() }

    /** A server of its own (fresh feedback state), started on a free port. */
    fun newServer(): LocalServer {
        // Reads the data file relative to the working directory and throws if it is missing.
        val data = JSONObject(File(System.getProperty("user.dir"), LocalBackend.DATA_PATH).readText())
        val ids = mapOf("HIGH" to "URGENT", "MED" to "PLAN", "ONSITE" to "FLD", "ENERGY" to "EE", "COMFORT" to "CMFRT", "SAFETY" to "H&S", "RELIAB" to "MAINTP")
        // Replaces the nested object's id only when the key exists and its id is in ids; for
        // example an urgency id of "HIGH" becomes "URGENT", while an unmapped id stays unchanged.
        fun JSONObject.remap(key: String) = optJSONObject(key)?.let { o -> ids[o.optString("id")]?.let { o.put("id", it) } }
        val assets = data.getJSONArray("assets")
        for (a in 0 until assets.length()) {
            // Assets without insights are skipped.
            val insights = assets.getJSONObject(a).optJSONArray("insights") ?: continue
            for (i in 0 until insights.length()) {
                val insight = insights.getJSONObject(i).apply { remap("urgency") }
                val recs = insight.getJSONArray("recommendations")
                for (r in 0 until recs.length()) {
                    val rec = recs.getJSONObject(r)
                    val res = rec.optJSONArray("resolutionTypes")
                    // For a SCHED recommendation every resolution type becomes REM; otherwise the
                    // id is mapped through ids, and an unmapped id puts null, which org.json
                    // treats as removing the key. res!! cannot fail, because the loop bound is 0
                    // when res is null.
                    for (t in 0 until (res?.length() ?: 0)) res!!.getJSONObject(t).let { it.put("id", if (rec.getJSONObject("recommCode").getString("id") == "SCHED") "REM" else ids[it.getString("id")]) }
                    val objs = rec.optJSONArray("prgmObjectives")
                    for (o in 0 until (objs?.length() ?: 0)) objs!!.getJSONObject(o).remap("type")
                }
            }
        }
        // The rewrite goes to a temp file, so the source data stays untouched; the file is deleted
        // when the JVM exits.
        val f = File.createTempFile("pai-data", ".json").apply { writeText(data.toString()); deleteOnExit() }
        // The server is started before it is returned.
        return LocalServer(f).also { it.start() }
    }
    /**
     * Reading this starts the lazy server on first use.
     */
    val baseUrl get() = server.baseUrl

    /**
     * The trailing slash is added to the base URL here, and also in initVersions and net.
     */
    fun config() = ApiConfig("$baseUrl/", "v1", "en", hashMapOf("Authorization" to "Bearer pai-test"), hashMapOf(), "Bearer pai-test", "tester")

    fun initVersions() = ApiConfigurationProvider().init(ApiVersions("$baseUrl/", "v1", "v1", "v1", "v1", "v1", "v1", "v1",
        "v1", "v1", "v1", mapOf(), "", "v1"))

    fun host(): Pair<PaiTestActivity, PaiTestParent> {
        // setup() drives the activity through create, start and resume.
        val activity = Robolectric.buildActivity(PaiTestActivity::class.java).setup().get()
        val parent = PaiTestParent()
        // commitNow attaches the parent synchronously, so show() can be called on it at once.
        activity.supportFragmentManager.beginTransaction().replace(0x7a1, parent).commitNow()
        return activity to parent
    }

    fun net(activity: AppCompatActivity) =
        CortixNetworkProvider.CortixNetworkProviderBuilder(activity, "$baseUrl/", PaiTestAuth, "retrofit").build()
}

/** Runs the main looper until cond holds (network answers arrive on other threads). */
fun waitUntil(shows: () -> Any? = { "" }, timeoutMs: Long = 10000, cond: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        // Advances the paused main looper's clock by 50 ms and runs whatever is due, including
        // layout frames.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)) // lets layout frames run
        if (cond()) return
        // The sleep gives background threads time to post their results.
        Thread.sleep(20)
    }
    // One final drain; on failure the message includes shows(), usually the visible texts.
    shadowOf(Looper.getMainLooper()).idle()
    check(cond()) { "condition not met in ${timeoutMs}ms: ${shows()}" }
}

/**
 * Collects visible texts depth-first; a hidden ViewGroup hides its whole subtree, and TextView
 * subclasses such as CheckBox count as text.
 */
fun View.texts(): List<String> = when (this) {
    is TextView -> if (visibility == View.VISIBLE) listOf(text.toString()) else emptyList()
    is ViewGroup -> if (visibility == View.VISIBLE) (0 until childCount).flatMap { getChildAt(it).texts() } else emptyList()
    else -> emptyList()
}
