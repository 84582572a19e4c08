/*
 * Serializable response grouping recommendation code details under one category; only the code
 * list can be reassigned.
 */
package models.pai

import kotlinx.serialization.Serializable

@Serializable
data class RecommendationForCodeResponse(
    var recommCodes : List<RecommendationCodeDetails>,
    val recommCategoryCode : String,
    val recommCategoryDisplay : String
)
