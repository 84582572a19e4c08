/*
 * Serializable value holding two nullable, read-only strings, id and dn.
 */
package models.pai

import kotlinx.serialization.Serializable

@Serializable
data class ResolutionType(val id: String?, val dn: String?)
