/*
 * Serializable numeric value with optional unit fields; the value is read and written under the
 * key "val".
 */
package models.pai

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProactiveParameter
(
	val ns : String?,
	val dn : String?,
	val pp : String?,
	@SerialName("val")
	val value : Double,
	var unit : String?,
	var unitFamily : String?
)
