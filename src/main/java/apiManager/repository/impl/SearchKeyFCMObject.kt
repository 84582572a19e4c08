/*
 * Serializable wrapper holding a list of SearchKeyOptions for kotlinx.serialization.
 */
package apiManager.repository.impl

import kotlinx.serialization.Serializable

@Serializable
data class SearchKeyFCMObject(
    val keys: List<SearchKeyOptions>
) {
}
