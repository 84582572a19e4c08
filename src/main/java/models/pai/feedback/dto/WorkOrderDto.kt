/*
 * Serializable work order record with an id, optional sts and create date; deleted starts false
 * and can be changed later.
 */
package models.pai.feedback.dto

import kotlinx.serialization.Serializable
import models.pai.feedback.ValueIdData

@Serializable
data class WorkOrderDto(
    val woId: String,
    val sts: ValueIdData?,
    val woCreateDate: Long,
    var deleted: Boolean = false
)
