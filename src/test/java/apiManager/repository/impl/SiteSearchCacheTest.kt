/*
 * Checks the recent-site cache of SiteSearchRepository on a local database under Robolectric:
 * newest first, reads capped by the limit, re-caching a site, and deletion one by one or all at
 * once.
 */
package apiManager.repository.impl

import android.app.Application
import apiManager.repository.NetworkError
import apiManager.repository.SiteSearchResponse
import models.SiteSearchModel
import models.SubscriptionModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SiteSearchCacheTest {
    /**
     * resultLimit 2 caps how many cached sites a read returns.
     */
    private val repository = SiteSearchRepository(
        ApiConfig("http://127.0.0.1:1", "v1", "Bearer t", "en", "g1", resultLimit = 2),
        DriverFactory(RuntimeEnvironment.getApplication())
    )

    private fun site(id: String) = SiteSearchModel(
        city = "City $id", id = id, org = "ORG", siteCode = "C$id", siteName = "Site $id", state = null,
        subscriptions = listOf(SubscriptionModel(true, "DS", "2030-01-01", "sub-$id", null, "Annual")),
        timeZone = null, zipCode = "1000"
    )

    /**
     * Reads the cache through its callback. The non-null assertion needs success to have run
     * before getCachedResult returns.
     */
    private fun cached(): List<SiteSearchModel> {
        var result: List<SiteSearchModel>? = null
        repository.getCachedResult(object : SiteSearchResponse {
            override fun success(list: List<SiteSearchModel>) { result = list }
            override fun failure(error: NetworkError) {}
        })
        return result!!
    }

    /**
     * The short sleep gives each site a later time than the one before, so the newest-first order
     * never ties.
     */
    private fun cache(id: String) { Thread.sleep(3); repository.cacheSite(site(id)) }

    @Test
    fun cachesNewestFirstBumpsLimitsAndDeletes() {
        cache("a"); cache("b"); cache("c")
        assertEquals(listOf("c", "b"), cached().map { it.id })

        // Caching a again moves it to the front. b stays stored, as it returns once a is deleted.
        cache("a")
        val afterBump = cached()
        assertEquals(listOf("a", "c"), afterBump.map { it.id })
        // The null state, timeZone and subscription field come back as empty strings.
        assertEquals(site("a").copy(state = "", timeZone = "",
            subscriptions = listOf(SubscriptionModel(true, "DS", "2030-01-01", "sub-a", "", "Annual"))), afterBump[0])

        repository.deleteSite(site("a"))
        assertEquals(listOf("c", "b"), cached().map { it.id })
        repository.deleteCachedSites()
        assertEquals(emptyList<SiteSearchModel>(), cached())
    }
}
