/*
 * Serializable feedback result whose list fields may be null, plus a flag that no issue exists.
 */
package models.pai.feedback

@kotlinx.serialization.Serializable
data class PaiFeedbackResponse(
    var fbSrc: List<PaiFeedback>?,
    var workSts: List<WorkOrder>?,
    var userRecomms: List<UserRecommendation>?,
    var userComments: List<UserComment>?,
    var noIssueExists: Boolean
) {

}
