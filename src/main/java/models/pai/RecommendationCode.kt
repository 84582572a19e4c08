/*
 * Serializable record holding a required id and a dn value that may be null.
 */
package models.pai

import kotlinx.serialization.Serializable

@Serializable
data class RecommendationCode(
    val id: String,
    val dn: String?,
)
