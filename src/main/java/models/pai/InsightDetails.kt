/*
 * Holds one insight record for kotlinx serialization: its classification values, indicator lists,
 * recommendations and feedback history.
 */
package models.pai

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import models.pai.feedback.HistoryPaiFeedbackResponse

/**
 * The serial names miList and piList map onto the longer property names; feedbacks,
 * proactiveIndicators, priority and benefitsWithCount have defaults, so input without those keys
 * still decodes.
 */
@Serializable
data class InsightDetails(
    val id: String?,
    val insightFamily: InsightFamily,
    val insightSubFamily: InsightFamily,
    val insightCategory: InsightFamily,
    val urgency: InsightFamily,
    val processTags: List<InsightFamily>,
    @SerialName("miList") val masterIndicators: List<InsightMasterIndicators>,
    val changeDate: String?,
    val createDate: String?,
    var workInProgress: Boolean,
    var recommendations: List<Recommendation>,
    val feedbacks: List<HistoryPaiFeedbackResponse> = listOf(),
    @SerialName("piList") val proactiveIndicators: List<ProactiveIndicator>? = listOf(),
    var priority: Int = 0,
    var benefitsWithCount: MutableMap<String, PaiBenefitData>? = null
)
