/*
 * Serializable record pairing an id and a private display name with an integer priority.
 */
package models.pai

import kotlinx.serialization.Serializable

@Serializable
data class PaiPriority(val id : String, private val displayName : String, val priority : Int) {

}
