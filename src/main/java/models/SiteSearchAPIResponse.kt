/*
 * Serializable wrapper for a site search reply, whose sites list may be null.
 */
package models

import kotlinx.serialization.Serializable

@Serializable
data class SiteSearchAPIResponse(val sites: MutableList<SiteSearchModel>?)
