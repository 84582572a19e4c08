/*
 * Serializable work order record with optional ValueIdData, creation time, mutable deleted flag
 * and id.
 */
package models.pai.feedback

import kotlinx.serialization.Serializable

@Serializable
data class WorkOrder(
    val woId: String,
    val sts: ValueIdData?,
    val woCreateDate: Long,
    var deleted: Boolean = false,
    var id: Long = 0,
)
