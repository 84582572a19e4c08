/*
 * Checks asset or site bookmarks against a folder by throwing BookmarkException when a check
 * fails. Names must be 1 to 32 characters and must not duplicate an existing entry. Both methods
 * either return true or throw, so callers depend on the exception.
 */
package bookmarks

import bookmarks.models.AssetBookmark
import bookmarks.models.SiteBookmark

class BookmarkValidator {
    fun checkValidAssetInfo(assetInfo: AssetBookmark, folder: BookmarkFolder): Boolean {
        // An empty name also gets the length code. count() counts UTF-16 chars, so an emoji uses
        // two of the 32.
        if (assetInfo.name.isEmpty() || assetInfo.name.count() > 32) {
            throw BookmarkException(
                BookmarkException.BOOKMARK_LENGTH_EXCEEDS_LIMIT,
                "Name cannot exceeds 32 characters"
            )
        }

        // Entry index 0 holds the name, index 7 the site uuid
        val favorite = folder.assets.find { it[0] == assetInfo.name && it[7] == assetInfo.site_uuid }
        // The same name under a different site uuid is allowed.
        if (favorite != null) throw BookmarkException(
            BookmarkException.BOOKMARK_FAVORITE_EXISTS,
            "Favorite with same name exists"
        )
        return true
    }

    fun checkValidSiteInfo(siteInfo: SiteBookmark, folder: BookmarkFolder): Boolean {
        if (siteInfo.name.isEmpty() || siteInfo.name.count() > 32) {
            throw BookmarkException(
                BookmarkException.BOOKMARK_LENGTH_EXCEEDS_LIMIT,
                "Name cannot exceeds 32 characters"
            )
        }
        // Sites match on name alone, with no uuid check.
        val favorite = folder.sites.find { it[0] == siteInfo.name }
        if (favorite != null) throw BookmarkException(
            BookmarkException.BOOKMARK_FAVORITE_EXISTS,
            "Favorite with same name exists"
        )
        return true
    }
}
