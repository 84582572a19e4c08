/*
 * Checks BookmarkManager folders, site, PAI-detail site and asset bookmarks, a JSON round trip
 * through getJson, removal, the name and count limits with their exact messages, and revert. A
 * manager built from null starts with the single folder My Favorite.
 */
package bookmarks

import bookmarks.models.AssetBookmark
import bookmarks.models.SiteBookmark
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test

class BookmarkManagerTest {
    /**
     * Every bookmark uses contract K1, so checks and removals pass that key along with the uuid.
     */
    private fun asset(name: String, uuid: String) =
        AssetBookmark(name, "Chiller 1", uuid, "g1", "K1", "KC1", "Site A", "S1", "Org")
    /**
     * Both bundle arguments take bundle. An empty bundle makes the manager file the site as a
     * PAI-detail site.
     */
    private fun site(name: String, uuid: String, bundle: String = "B1") =
        SiteBookmark(name, "Site A", "L1", uuid, "g1", "O1", "Org", "K1", "KC1", "2024", bundle, bundle)

    @Test
    fun marksChecksRemovesAndSurvivesJson() {
        val manager = BookmarkManager(null)
        manager.createFolder("Plant")
        assertEquals(listOf("My Favorite", "Plant"), manager.getBookmarkFolders())
        manager.markSiteAsFavourite(site("Main site", "S1"), "Plant")
        manager.markSiteAsFavourite(site("PAI site", "S2", bundle = ""), "Plant")
        manager.markAssetAsFavourite(asset("Chiller", "A1"), "Plant")

        // A manager rebuilt from getJson must hold equal bookmarks in each list.
        val copy = BookmarkManager(manager.getJson())
        assertEquals(listOf(site("Main site", "S1")), copy.getBookmarkedSite("Plant"))
        assertEquals(listOf(site("PAI site", "S2", bundle = "")), copy.getBookmarkedPAIDetailSite("Plant"))
        assertEquals(listOf(asset("Chiller", "A1")), copy.getBookmarkedAsset("Plant"))
        assertTrue(copy.isSiteMarkedAsFavourite("S1", "K1"))
        // S2, saved with an empty bundle, is found only as a PAI-detail site.
        assertFalse(copy.isSiteMarkedAsFavourite("S2", "K1"))
        assertTrue(copy.isPaiDetailSiteMarkedAsFavourite("S2", "K1"))
        assertTrue(copy.isAssetMarkedAsFavourite("A1", "K1"))

        copy.removeSite("S1", "K1")
        copy.removePAIDetailSite("S2", "K1")
        copy.removeAsset("A1", "K1")
        assertFalse(copy.isSiteMarkedAsFavourite("S1", "K1"))
        assertFalse(copy.isPaiDetailSiteMarkedAsFavourite("S2", "K1"))
        assertFalse(copy.isAssetMarkedAsFavourite("A1", "K1"))
        copy.removeFolder("Plant")
        assertEquals(listOf("My Favorite"), copy.getBookmarkFolders())
    }

    /**
     * Runs block and passes only if it throws a BookmarkException with exactly this message.
     */
    private fun expectError(message: String, block: () -> Unit) {
        try {
            block(); fail("expected: $message")
        } catch (e: BookmarkException) {
            assertEquals(message, e.message)
        }
    }

    @Test
    fun enforcesNameFolderAndFavouriteLimits() {
        val manager = BookmarkManager(null)
        expectError("Max number of characters allowed is 32") { manager.createFolder("x".repeat(33)) }
        expectError("Name cannot exceeds 32 characters") {
            manager.markAssetAsFavourite(asset("n".repeat(33), "A0"), "My Favorite")
        }
        manager.createFolder("F1")
        expectError("Folder with same name already exists.") { manager.createFolder("F1") }
        (2..9).forEach { manager.createFolder("F$it") }
        expectError("Only 10 favorite folder allowed") { manager.createFolder("F10") }

        (1..20).forEach { manager.markAssetAsFavourite(asset("Fav $it", "A$it"), "F1") }
        // The site is accepted in F2 although F1 holds an asset named Fav 1. The 21st asset into
        // F1 then fails while F2 holds only one site, so the limit of 20 counts per folder.
        manager.markSiteAsFavourite(site("Fav 1", "S1"), "F2")
        expectError("Favorite with same name exists") { manager.markSiteAsFavourite(site("Fav 1", "S9"), "F2") }
        expectError("Only 20 favorites allowed") {
            manager.markAssetAsFavourite(asset("Fav 21", "A21"), "F1")
        }
        assertEquals(20, manager.getBookmarkedAsset("F1").size)
    }

    @Test
    fun revertWithoutASavedStringRestoresTheDefaultFolder() {
        val manager = BookmarkManager(null)
        manager.createFolder("Plant")
        // getJson runs before revert. With no saved string, revert still drops Plant, so Plant can
        // be created again and used.
        manager.getJson()
        manager.revert()
        assertEquals(listOf("My Favorite"), manager.getBookmarkFolders())
        manager.createFolder("Plant")
        manager.markAssetAsFavourite(asset("Chiller", "A1"), "Plant")
        assertTrue(manager.isAssetMarkedAsFavourite("A1", "K1"))
    }
}
