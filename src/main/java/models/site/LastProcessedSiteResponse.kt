/*
 * Serializable wrapper holding the list of last processed sites.
 */
package models.site

import kotlinx.serialization.Serializable

@Serializable
data class LastProcessedSiteResponse(
    val sites: List<LastProcessedSite>
)
