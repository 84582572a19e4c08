/*
 * Serializable record of a site's identifiers, optional location fields and its list of
 * subscriptions.
 */
package models

import kotlinx.serialization.Serializable

/**
 * Only subscriptions is a var, so it can be reassigned after construction; the other fields
 * cannot.
 */
@Serializable
data class SiteSearchModel(
    val city: String?,
    val id: String,
    val org: String,
    val siteCode: String,
    val siteName: String,
    val state: String?,
    var subscriptions: List<SubscriptionModel>,
    val timeZone: String?,
    val zipCode: String?
)
