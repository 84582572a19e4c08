/*
 * Serializable category pairing a code with dn, plus a mutable position starting at zero.
 */
package models.pai

import kotlinx.serialization.Serializable

@Serializable
data class AssetCategory(val code: String, val dn: String, var position: Int = 0)
