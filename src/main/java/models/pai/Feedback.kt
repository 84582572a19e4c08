/*
 * Serializable feedback record with three fields, each of which may be null.
 */
package models.pai

import kotlinx.serialization.Serializable

@Serializable
data class Feedback(
    val status: String?,
    val recommCategoryCode: String?,
    val recommCode: String?,
)
