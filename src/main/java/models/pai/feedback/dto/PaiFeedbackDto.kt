/*
 * Serializable feedback payload whose private properties, including deleted defaulting to false,
 * still go through serialization.
 */
package models.pai.feedback.dto

import kotlinx.serialization.Serializable
import models.pai.feedback.ValueIdData

@Serializable
data class PaiFeedbackDto(
    private val ts: Long,
    private val src: ValueIdData?,
    private var srcId: String?,
    private var deleted : Boolean = false,
)
