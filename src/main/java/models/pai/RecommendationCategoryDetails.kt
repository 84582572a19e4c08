/*
 * Serializable record pairing a category code with its display text; both fields are required.
 */
package models.pai

import kotlinx.serialization.Serializable

@Serializable
data class RecommendationCategoryDetails(
    val recommCategoryCode: String,
    val recommCategoryDisplay: String,
)
