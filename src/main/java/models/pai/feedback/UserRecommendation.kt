/*
 * Serializable record pairing a timestamp with a nullable tech type, category and code.
 */
package models.pai.feedback

import kotlinx.serialization.Serializable
import models.pai.RecommendationCategory
import models.pai.RecommendationCode
import models.pai.TechType

/**
 * Only deleted and id can change after construction; if omitted, they default to false and 0.
 */
@Serializable
data class UserRecommendation(
        val ts: Long,
        val recommTechType: TechType?,
        val recommCategory: RecommendationCategory?,
        val recommCode: RecommendationCode?,
        var deleted: Boolean = false,
        var id: Long = 0
)
