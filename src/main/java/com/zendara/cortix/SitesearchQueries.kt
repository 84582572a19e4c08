package com.zendara.cortix

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface SitesearchQueries : Transacter {
    /**
     * timestamp may be null here, unlike in insertSubscriptionModel.
     */
    fun insert(
        siteid: String,
        sitecode: String,
        sitename: String,
        subscription_id: String,
        city: String,
        org: String,
        state: String,
        timezone: String,
        zipcode: String,
        timestamp: Long?
    )

    /**
     * The mapper always receives a non-null timestamp, while insert and updateTimestamp accept
     * null.
     */
    fun <T : Any> retreiveSubscriptionModel(
        subscription_id: String,
        site_id: String,
        mapper: (
            id: Long,
            subscription_id: String,
            siteid: String,
            sitecode: String,
            sitename: String,
            city: String,
            org: String,
            timestamp: Long
        ) -> T
    ): Query<T>

    fun insertSubscriptionModel(
        subscription_id: String,
        siteid: String,
        sitecode: String,
        sitename: String,
        city: String,
        org: String,
        timestamp: Long
    )

    fun deleteSubscriptionModel(subscription_id: String, siteid: String)

    fun updateTimestamp(
        timestamp: Long?,
        subscription_id: String,
        siteid: String
    )

    /**
     * Takes siteid before subscription_id, the reverse of deleteSubscriptionModel. Named arguments
     * stop these same-typed strings being silently swapped.
     */
    fun deleteCachedSearchResult(siteid: String, subscription_id: String)

    fun retreiveSiteInfo(siteid: String, subscription_id: String): Query<com.zendara.cortix.SiteSearchResult>

    fun retreive(id: Long): Query<com.zendara.cortix.SiteSearchResult>

    fun deleteAllCachedSearchResult()

    fun deleteAllSubscriptionModel()
}
