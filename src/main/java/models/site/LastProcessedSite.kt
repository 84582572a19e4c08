/*
 * Serializable record of a site's uuid, last processed time and time zone.
 */
package models.site

import kotlinx.serialization.Serializable

@Serializable
data class LastProcessedSite(
    val uuid: String,
    val lastProcessedTime: Long,
    val tz: String
)
