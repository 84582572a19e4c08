/*
 * Exception that carries a numeric code alongside its message. The fixed codes, 1000 to 1006, are
 * listed in the companion so callers can branch on the kind of failure.
 */
package bookmarks

class BookmarkException(
    val code: Int,
    override val message: String
) : Exception(message) {
    companion object {
        val BOOKMARK_LENGTH_EXCEEDS_LIMIT: Int = 1000
        val BOOKMARK_FOLDER_NOT_FOUND: Int = 1001
        val BOOKMARK_ASSET_INFO_DETAIL_INVALID: Int = 1002
        val BOOKMARK_SITE_INFO_DETAIL_INVALID: Int = 1003
        val BOOKMARK_SITE_INFO_COUNT_EXCEEDS: Int = 1004
        val BOOKMARK_FOLDER_EXISTS: Int = 1005
        val BOOKMARK_FAVORITE_EXISTS: Int = 1006
    }
}
