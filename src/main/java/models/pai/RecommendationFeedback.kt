/*
 * Serializable record pairing a feedback string with a recommendation ID, insight family and
 * subfamily.
 */
package models.pai

import kotlinx.serialization.Serializable

@Serializable
data class RecommendationFeedback (
    val insightFamily : String,
    val insightSubFamily : String,
    val recomId : String,
    val feedback : String
)
