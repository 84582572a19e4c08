/*
 * Serializable record; its private properties still serialize, and only age rejects null.
 */
package models.pai

import kotlinx.serialization.Serializable

@Serializable
data class InsightMasterIndicators(
    val ns: String?,
    val mi: String?,
    private val dn: String?,
    private val state: String?,
    private val age: Int
)
