/*
 * Serializable folder of asset and site entries, each entry a list of strings.
 */
package bookmarks

import kotlinx.serialization.Serializable

@Serializable
data class BookmarkFolder (
    val assets: MutableList<MutableList<String>> = mutableListOf(),
    val sites: MutableList<MutableList<String>> = mutableListOf(),
)
