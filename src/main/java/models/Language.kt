/*
 * Serializable pair of a language code and its display label.
 */
package models

import kotlinx.serialization.Serializable

@Serializable
data class Language (val code : String , val label : String)
