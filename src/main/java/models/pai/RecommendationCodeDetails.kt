/*
 * Serializable record pairing a recommendation code with its description; both fields are
 * required.
 */
package models.pai

import kotlinx.serialization.Serializable

@Serializable
data class RecommendationCodeDetails(
    val recommCode: String,
    val recommDesc: String,
)
