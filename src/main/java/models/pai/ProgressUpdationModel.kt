/*
 * Serializable record of whether work is in progress for an insight family and subfamily.
 */
package models.pai

import kotlinx.serialization.Serializable

@Serializable
data class ProgressUpdationModel
(
    val insightFamily: String,
    val insightSubFamily: String,
    val workInProgress: Boolean,
)
