/*
 * Serializable top-level record with string-keyed folders plus asset_meta and site_meta string
 * lists.
 */
package bookmarks

import kotlinx.serialization.Serializable

@Serializable
data class Bookmark(
    val favorites: MutableMap<String, BookmarkFolder> = mutableMapOf(),
    val asset_meta: MutableList<String>,
    val site_meta: MutableList<String>,
)
