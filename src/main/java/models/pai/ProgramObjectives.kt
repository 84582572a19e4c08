/*
 * Serializable pair of TechType values: a fixed type and a mutable subtype.
 */
package models.pai

import kotlinx.serialization.Serializable

@Serializable
data class ProgramObjectives
(
	val type : TechType,
	var subType : TechType,
)
