/*
 * Serializable search key with its order, default flag and display names.
 */
package apiManager.repository.impl

import kotlinx.serialization.Serializable

@Serializable
data class SearchKeyOptions(
    val key: String,
    val order: Int,
    val isDefault: Boolean,
    val displayNames: List<SearchKeyName>
)
