/*
 * Declares the queries over two kinds of rows, cached site-search results and subscription models,
 * both keyed by siteid and subscriptionId. Each retrieval has a generic form that hands every
 * column to a caller's mapper, and site results also have a form returning SiteSearchResult
 * directly. Retrievals return SQLDelight Query objects that run when executed, while inserts,
 * updates and deletes take plain column values. Being a Transacter, several calls can be grouped
 * in one transaction.
 */
package com.zendara.cortix

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface SitesearchQueries : Transacter {
    /**
     * timestamp may be null here, unlike in insertSubscriptionModel, which takes autoRenew.
     */
    fun insert(
        siteid: String,
        sitecode: String,
        sitename: String,
        subscriptionId: String,
        city: String,
        org: String,
        state: String,
        timezone: String,
        zipcode: String,
        timestamp: Long?
    )

    /**
     * The mapper receives the subscriptionModel row, autoRenew as 1 or 0.
     */
    fun <T : Any> retreiveSubscriptionModel(
        siteid: String,
        subscriptionId: String,
        mapper: (
            id: Long,
            siteid: String,
            subscriptionCode: String,
            subscriptionEndDate: String,
            subscriptionId: String,
            subscriptionStartDate: String,
            subscriptionType: String,
            autoRenew: Long
        ) -> T
    ): Query<T>

    /**
     * autoRenew is a Long rather than a Boolean, so callers convert the flag themselves.
     */
    fun insertSubscriptionModel(
        siteid: String,
        subscriptionCode: String,
        subscriptionEndDate: String,
        subscriptionId: String,
        subscriptionStartDate: String,
        subscriptionType: String,
        autoRenew: Long
    )

    fun deleteSubscriptionModel(siteid: String, subscriptionId: String)

    /**
     * The new timestamp comes first, ahead of the siteid and subscriptionId pair, and may be null.
     */
    fun updateTimestamp(
        timestamp: Long?,
        siteid: String,
        subscriptionId: String
    )

    /**
     * Takes siteid before subscriptionId, like deleteSubscriptionModel. Named arguments
     * stop these same-typed strings being silently swapped.
     */
    fun deleteCachedSearchResult(siteid: String, subscriptionId: String)

    fun <T : Any> retreiveSiteInfo(
        siteid: String,
        subscriptionId: String,
        mapper: (
            id: Long,
            siteid: String,
            sitecode: String,
            sitename: String,
            subscriptionId: String,
            city: String,
            org: String,
            state: String,
            timezone: String,
            zipcode: String,
            timestamp: Long?
        ) -> T
    ): Query<T>

    /**
     * Convenience overload yielding SiteSearchResult rows, whose constructor parameters line up
     * with the generic mapper's.
     */
    fun retreiveSiteInfo(siteid: String, subscriptionId: String): Query<com.zendara.cortix.SiteSearchResult>

    /**
     * Looks up cached results by a Long value instead of by siteid and subscriptionId; the mapper
     * gets the same eleven columns as retreiveSiteInfo.
     */
    fun <T : Any> retreive(
        value: Long,
        mapper: (
            id: Long,
            siteid: String,
            sitecode: String,
            sitename: String,
            subscriptionId: String,
            city: String,
            org: String,
            state: String,
            timezone: String,
            zipcode: String,
            timestamp: Long?
        ) -> T
    ): Query<T>

    fun retreive(value: Long): Query<com.zendara.cortix.SiteSearchResult>

    /**
     * Takes no arguments, unlike deleteCachedSearchResult, so no row key is passed.
     */
    fun deleteAllCachedSearchResult()

    /**
     * Likewise takes no key, unlike deleteSubscriptionModel.
     */
    fun deleteAllSubscriptionModel()
}
