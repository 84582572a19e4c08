/*
 * Serializable language settings; both fields default to null when absent.
 */
package models

import kotlinx.serialization.Serializable

@Serializable
data class SupportedLanguages(
    val defaults: Language? = null,
    val languages: List<Language>? = null
)
