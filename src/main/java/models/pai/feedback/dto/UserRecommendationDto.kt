/*
 * Serializable recommendation record with nullable type, category and code, a Long ts, and a
 * mutable deleted flag defaulting to false.
 */
package models.pai.feedback.dto

import kotlinx.serialization.Serializable
import models.pai.RecommendationCategory
import models.pai.RecommendationCode
import models.pai.TechType

@Serializable
data class UserRecommendationDto(
    val recommTechType: TechType?,
    val recommCategory: RecommendationCategory?,
    val recommCode: RecommendationCode?,
    val ts: Long,
    var deleted: Boolean = false
)
