/*
 * Serializable comment record where ts is required and deleted defaults to false when input omits
 * it.
 */
package models.pai.feedback.dto

import kotlinx.serialization.Serializable

@Serializable
data class UserCommentDto(
    val ts: Long,
    val comment: String?,
    var deleted: Boolean = false,
)
