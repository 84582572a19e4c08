/*
 * Holds one serializable record of grouping, display-order and code fields, nearly all nullable.
 */
package models

import kotlinx.serialization.Serializable

/**
 * Properties without defaults, like grpToParent and ngDispOrder, must appear in decoded input even
 * as null; private ones still serialize but stay hidden from callers.
 */
@Serializable
data class HistoryTemplate(
    private val compnsCodeMi: String? = null,
    private val compnsCodePPN: String? = null,
    private val compnsCodePP: String? = null,
    private val grpToParent: Boolean?,
    private val mi: String? = null,
    val ngsngId: Int?,
    val nameGrp: String?,
    val ngDispOrder: Int?,
    private val pageFilter: Boolean?,
    val posPPN: Int? = null,
    val posPP: Int? = null,
    val ppn: String? = null,
    val pp: String? = null,
    private val subNamGrp: String?,
    val subNgDispOrder: Int?
)
