/*
 * Serializable feedback record in which deleted defaults to false and id defaults to 0 when
 * omitted.
 */
package models.pai.feedback

import kotlinx.serialization.Serializable

@Serializable
data class PaiFeedback(
    val ts: Long,
    val src: ValueIdData?,
    var srcId: String?,
    var deleted: Boolean = false,
    var id: Long = 0,
)
