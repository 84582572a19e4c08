/*
 * Category reference with a required id flagged attribute = true and an optional dn.
 */
package models.pai

import kotlinx.serialization.Serializable

@Serializable
@ConvertToXml
data class RecommendationCategory(
    @ConvertToXml("id", attribute = true)
    val id: String,
    @ConvertToXml("dn")
    val dn: String?
)
