/*
 * Serializable pair of a language code and a dn string.
 */
package apiManager.repository.impl

import kotlinx.serialization.Serializable

@Serializable
data class SearchKeyName(
    val languageCode: String,
    val dn: String
) {
}
