/*
 * Serializable subscription record whose start and end dates may be null; every other field is
 * required.
 */
package models

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionModel(
    val autoRenew: Boolean,
    val subscriptionCode: String,
    val subscriptionEndDate: String?,
    val subscriptionId: String,
    val subscriptionStartDate: String?,
    val subscriptionType: String
)
