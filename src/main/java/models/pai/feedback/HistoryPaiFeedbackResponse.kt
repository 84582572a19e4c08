/*
 * Serializable open class pairing a nullable PaiFeedbackResponse with a private, mutable date
 * string.
 */
package models.pai.feedback

import kotlinx.serialization.Serializable

@Serializable
open class HistoryPaiFeedbackResponse(
    val feedback: PaiFeedbackResponse?,
    private var date: String?,
)
