/*
 * Serializable holder for two nullable strings, id and dn, with no default values.
 */
package models.pai

import kotlinx.serialization.Serializable

@Serializable
data class TechType(
    val id: String?,
    val dn: String?
)
