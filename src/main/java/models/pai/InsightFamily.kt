/*
 * Serializable holder of two nullable strings, read and written by kotlinx.serialization.
 */
package models.pai

import kotlinx.serialization.Serializable

@Serializable
data class InsightFamily(
    val dn: String?,
    val id: String?
)
