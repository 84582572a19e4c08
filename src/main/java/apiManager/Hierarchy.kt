/*
 * Serializable holder of a private mutable range flag and a string list.
 */
package apiManager

import kotlinx.serialization.Serializable

@Serializable
data class Hierarchy(
  private var range: Boolean,
  val set: List<String>
)
