/*
 * Serializable response holding four nullable lists and a noIssueExists flag that has no default,
 * so decoding fails without it.
 */
package models.pai.feedback.dto

import kotlinx.serialization.Serializable

@Serializable
data class PaiFeedbackResponseDto(
    var fbSrc: List<PaiFeedbackDto>? = null,
    var workSts: List<WorkOrderDto>? = null,
    var userRecomms: List<UserRecommendationDto>? = null,
    var userComments: List<UserCommentDto>? = null,
    var noIssueExists: Boolean,
)
