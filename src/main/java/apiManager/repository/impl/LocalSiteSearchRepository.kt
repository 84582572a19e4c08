/*
 * Stores site search results in a local SQLite database through SqlDelight queries and rebuilds
 * them as models on request. Each cached site is keyed by its id plus the id of its first
 * subscription. Caching either refreshes the timestamp of an existing row or inserts the site row
 * and one row per subscription. A cached read fetches site rows with the configured result limit,
 * queries the subscription rows of each, and passes the combined list to the response callback.
 * Searching answers at once with an empty list.
 */
package apiManager.repository.impl

import apiManager.repository.ISiteSearchRepository
import apiManager.repository.SiteSearchResponse
import com.zendara.cortix.SearchDB
import date.Date
import models.SiteSearchModel
import models.SubscriptionModel

/**
 * apiConfig is read only for resultLimit, and driverFactory is used once, when the instance is
 * built.
 */
class LocalSiteSearchRepository(private var apiConfig: ApiConfig, private val driverFactory: DriverFactory): ISiteSearchRepository {
    /**
     * Built at construction, so every method of one instance shares the same driver and query
     * objects.
     */
    private val database: SearchDB = SearchDB(driverFactory.createDriver())

    /**
     * searchBy and query are ignored, and success is called synchronously with an empty list.
     */
    override fun searchForSite(searchBy: String, query: String, response: SiteSearchResponse) {
        response.success(listOf())
    }

    override fun cacheSite(siteInfo: SiteSearchModel){
        // Only the first subscription keys the lookup, so an empty subscriptions list makes
        // first() throw NoSuchElementException.
        val currentResult =
            database.sitesearchQueries.retreiveSiteInfo(siteInfo.id, siteInfo.subscriptions.first().subscriptionId)
                .executeAsOneOrNull()
        // A site that is already cached only gets a new timestamp, and its stored fields and
        // subscriptions stay unchanged.
        if (currentResult != null) {
            database.sitesearchQueries.updateTimestamp(
                timestamp = Date().getTimeInMilliSeconds(),
                siteid = currentResult.siteid,
                subscriptionId = currentResult.subscriptionId
            )
        }
        else{
            // Null city, state, time zone and zip code are written as empty strings, so the insert
            // never gets a null for them.
            database.sitesearchQueries.insert(
                siteid = siteInfo.id,
                sitecode = siteInfo.siteCode,
                sitename = siteInfo.siteName,
                subscriptionId = siteInfo.subscriptions.first().subscriptionId,
                city = siteInfo.city ?: "",
                org = siteInfo.org,
                state = siteInfo.state ?: "",
                timezone = siteInfo.timeZone ?: "",
                timestamp = Date().getTimeInMilliSeconds(),
                zipcode = siteInfo.zipCode ?: ""
            )
            // Every subscription is stored, not only the first; autoRenew becomes 1L for true and
            // 0L for false, because true.compareTo(false) is 1.
            siteInfo.subscriptions.forEach { subscriptionModel ->
                database.sitesearchQueries.insertSubscriptionModel(
                    siteid = siteInfo.id,
                    autoRenew = subscriptionModel.autoRenew.compareTo(false).toLong(),
                    subscriptionCode = subscriptionModel.subscriptionCode,
                    subscriptionEndDate = subscriptionModel.subscriptionEndDate ?: "",
                    subscriptionId = subscriptionModel.subscriptionId,
                    subscriptionStartDate = subscriptionModel.subscriptionStartDate ?: "",
                    subscriptionType = subscriptionModel.subscriptionType
                )
            }
        }
    }

    /**
     * Both deletes match on the site id and the first subscription id, so a site with no
     * subscriptions throws before anything is removed.
     */
    override fun deleteSite(siteInfo: SiteSearchModel) {
        database.sitesearchQueries.deleteCachedSearchResult(
            siteid = siteInfo.id,
            subscriptionId = siteInfo.subscriptions.first().subscriptionId)

        database.sitesearchQueries.deleteSubscriptionModel(siteid = siteInfo.id, subscriptionId = siteInfo.subscriptions.first().subscriptionId)
    }

    /**
     * Clears every cached site record, then every subscription record.
     */
    override fun deleteCachedSites() {
        database.sitesearchQueries.deleteAllCachedSearchResult()
        database.sitesearchQueries.deleteAllSubscriptionModel()
    }

    override fun getCachedResult(response: SiteSearchResponse) {
        val cachedResultList = mutableListOf<SiteSearchModel>()
        // SqlDelight binds SQL integers as Long, so the Int limit is converted first.
        val result = database.sitesearchQueries.retreive(apiConfig.resultLimit.toLong())
        // Each site row costs one extra subscription query, and with no rows success still gets an
        // empty list.
        for(cachedSite in result.executeAsList()){
            // Map the stored subscription rows back to models; autoRenew is stored as 1/0
            val subscriptionArray = database.sitesearchQueries.retreiveSubscriptionModel(siteid = cachedSite.siteid, subscriptionId = cachedSite.subscriptionId) {
                    // The first column and siteId are unused; the lambda parameters follow the
                    // query's column order.
                    _, siteId, subscriptionCode, subscriptionEndDate, subscriptionId, subscriptionStartDate, subscriptionType, autoRenew ->
                SubscriptionModel(
                    autoRenew = autoRenew == 1L,
                    subscriptionCode = subscriptionCode,
                    subscriptionEndDate = subscriptionEndDate,
                    subscriptionId = subscriptionId,
                    subscriptionStartDate = subscriptionStartDate,
                    subscriptionType = subscriptionType
                )
            }.executeAsList()
            // Fields that were null when cached come back as empty strings, not null.
            val siteModel = SiteSearchModel(
                city = cachedSite.city,
                id = cachedSite.siteid,
                org = cachedSite.org,
                siteCode = cachedSite.sitecode,
                siteName = cachedSite.sitename,
                state = cachedSite.state,
                subscriptions = subscriptionArray,
                timeZone = cachedSite.timezone,
                zipCode = cachedSite.zipcode
            )

            cachedResultList.add(siteModel)
        }

        // Called on the calling thread once all rows are mapped.
        response.success(cachedResultList)
    }
}
