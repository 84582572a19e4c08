package bookmarks

import bookmarks.models.AssetBookmark
import bookmarks.models.SiteBookmark
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import kotlinx.serialization.serializerOrNull

/**
 * Class Bookmark Manager used to create, remove and update the bookmarked details
 */
@Suppress("unused", "UNCHECKED_CAST")
@OptIn(kotlinx.serialization.InternalSerializationApi::class)
class BookmarkManager(
    private var bookmarkString: String?
) {

    /**
     * To store the previous bookmark string used by revert
     */
    private var temporaryBookmarkString: String? = null
    private var bookmark: Bookmark? = null
    /**
     * The validator is created on first use by the mark methods.
     */
    val bookmarkValidator by lazy { BookmarkValidator() }

    init {
        temporaryBookmarkString = bookmarkString
        var bookmarkDetailAvailable = false
        if (bookmarkString != null) {
            // The try yields true when decoding gives a bookmark with favorites. A null result
            // falls through to the defaults below, and any parse error builds the defaults right
            // away, so the manager always starts with a structure.
            bookmarkDetailAvailable = try {
                val formatter = Json { isLenient = true }
                bookmark = formatter.decodeFromString(
                    formatter.serializersModule.getContextual(Bookmark::class)
                        ?: Bookmark::class.serializerOrNull()
                        ?: serializer(),
                    bookmarkString!!
                )

                // Remove the empty site entries from the list
                bookmark?.favorites?.values?.forEach{
                    // Empty site entries are dropped here because every site lookup indexes fields
                    // 3 and 7 directly and would throw on an empty list. This needs the decoded
                    // site lists to be mutable.
                    it.sites.removeAll { site -> site.isEmpty() }
                } != null
            } catch (e:Exception){
                initializeNewFavorite()
                true
            }
        }
        if(!bookmarkDetailAvailable){
            initializeNewFavorite()
        }
    }

    private fun initializeNewFavorite() {
        // If there are no data in bookmarks create initial structure
        // with default values
        val initialAssetFolderElements = mutableListOf(
            "name",
            "asset_name",
            "asset_uuid",
            "group_id",
            "contract_id",
            "contract_code",
            "site_name",
            "site_uuid",
            "organization_name"
        )
        val initialSiteFolderElements = mutableListOf(
            "name",
            "site_name",
            "site_id",
            "site_uuid",
            "group_id",
            "organization",
            "organization_name",
            "contract_id",
            "contract_code",
            "period",
            "bundle_name",
            "bundle_id"
        )
        // The field-name lists give the positional order used when reading and writing entries.
        // For example, asset index 2 is asset_uuid and 4 is contract_id, while site index 3 is
        // site_uuid and 7 is contract_id.
        bookmark = Bookmark(
            asset_meta = initialAssetFolderElements,
            site_meta = initialSiteFolderElements
        )
        // The default folder counts toward the folder limit checked in createFolder.
        bookmark!!.favorites.put(
            "My Favorite", BookmarkFolder()
        )
    }

    /**
     * Create new bookmark folder
     */
    @Throws(BookmarkException::class)
    fun createFolder(folderName: String) {

        // Names must be 1 to 32 characters. An empty name is rejected with the same error code as
        // a long one.
        if (folderName.length > 32 || folderName.isEmpty()) {
            throw BookmarkException(
                BookmarkException.BOOKMARK_LENGTH_EXCEEDS_LIMIT,
                "Max number of characters allowed is 32"
            )
        }

        if (bookmark?.favorites?.size == 10) {
            throw BookmarkException(
                BookmarkException.BOOKMARK_SITE_INFO_COUNT_EXCEEDS,
                "Only 10 favorite folder allowed"
            )
        }

        // Folder names are map keys, so a duplicate would replace an existing folder and its
        // contents.
        if (bookmark?.favorites?.containsKey(folderName) == true) {
            throw BookmarkException(
                BookmarkException.BOOKMARK_FOLDER_EXISTS,
                "Folder with same name already exists."
            )
        } else {
            bookmark?.favorites?.put(
                folderName, BookmarkFolder())
        }


    }

    /**
     * Get the list of available favorite folder
     */
    fun getBookmarkFolders(): List<String> {
        return bookmark?.favorites?.keys?.toList() ?: emptyList()
    }

    /**
     * Return the list of bookmarked asset in the given folder name
     */
    fun getBookmarkedAsset(folderName: String): List<AssetBookmark> {
        val list = arrayListOf<AssetBookmark>()

        // Each stored asset needs at least 9 elements, or the constructor call throws.
        bookmark?.favorites?.get(folderName)?.assets?.forEach { item ->
            list.add(
                AssetBookmark(
                    item[0],
                    item[1],
                    item[2],
                    item[3],
                    item[4],
                    item[5],
                    item[6],
                    item[7],
                    item[8]
                )
            )
        }
        return list
    }


    /**
     * Return the list of bookmarked PAI Detail Site in the given folder name
     */
    fun getBookmarkedPAIDetailSite(folderName: String): List<SiteBookmark> {
        val list = arrayListOf<SiteBookmark>()
        val favoriteDrawerDrawerSitesOfFavoriteFolder = bookmark?.favorites?.get(folderName)?.sites
            ?.filter {
                // A PAI detail site is a 9-field entry or a 12-field entry whose bundle_name (10)
                // and bundle_id (11) are both empty. The loop below reads the 9-field form without
                // bundle fields.
                it.size == 9 || it[10].isEmpty() && it[11].isEmpty()
            }



        favoriteDrawerDrawerSitesOfFavoriteFolder?.forEach { site ->
            if (site.size == 9) {
                list.add(
                    SiteBookmark(
                        site[0],
                        site[1],
                        site[2],
                        site[3],
                        site[4],
                        site[5],
                        site[6],
                        site[7],
                        site[8]
                    )
                )
            } else {
                list.add(
                    SiteBookmark(
                        site[0],
                        site[1],
                        site[2],
                        site[3],
                        site[4],
                        site[5],
                        site[6],
                        site[7],
                        site[8],
                        site[9],
                        site[10],
                        site[11]
                    )
                )
            }
        }
        return list
    }


    /**
     * Return the list of bookmarked site in the given folder name
     */
    fun getBookmarkedSite(folderName: String): List<SiteBookmark> {
        val list = arrayListOf<SiteBookmark>()
        val favoriteDrawerDrawerSitesOfFavoriteFolder = bookmark?.favorites?.get(folderName)?.sites
            ?.filter {
                // A regular site is only a 12-field entry with both bundle fields set, so this
                // list and the PAI detail list never share an entry.
                it.size == 12 && it[10].isNotEmpty() && it[11].isNotEmpty()
            }
        favoriteDrawerDrawerSitesOfFavoriteFolder?.forEach { site ->
            list.add(
                SiteBookmark(
                    site[0],
                    site[1],
                    site[2],
                    site[3],
                    site[4],
                    site[5],
                    site[6],
                    site[7],
                    site[8],
                    site[9],
                    site[10],
                    site[11]
                )
            )
        }
        return list
    }


    /**
     * Get the Json format of bookmarked items
     */
    fun getJson(): String {
        val formatter = Json {
            isLenient = true
            ignoreUnknownKeys = true
        }

        // Before re-encoding, the previous string is kept so revert can return to it. Calling
        // getJson twice with no edits makes revert a no-op.
        return bookmark?.let { checkedBookmark ->
            temporaryBookmarkString = bookmarkString
            bookmarkString = formatter.encodeToString(
                formatter.serializersModule.getContextual(Bookmark::class)
                    ?: Bookmark::class.serializerOrNull()
                    ?: serializer(),
                checkedBookmark
            )

            bookmarkString
        } ?: ""
    }

    /**
     * To check whether the asset and contract id is marked as favorite
     * returns true if the asset is present in any folder
     */
    fun isAssetMarkedAsFavourite(assetUuid: String, contractId: String): Boolean {
        // This returns on the first match across all folders, using asset_uuid (2) and contract_id
        // (4).
        bookmark?.favorites?.forEach { (_, folder) ->
            folder.assets.forEach { asset ->
                if (asset[2] == assetUuid && asset[4] == contractId)
                    return true
            }
        }
        return false
    }


    /**
     * To check whether the pai detail site id and contract id is marked as favorite
     * returns true if the pai site is present in any folder
     */
    fun isPaiDetailSiteMarkedAsFavourite(siteUuid: String, contractId: String): Boolean {
        bookmark?.favorites?.forEach { (_, folder) ->
            folder.sites.forEach { site ->
                if(site.size == 12){ // use 12 fields if the object has bundle field
                    if (site[3] == siteUuid && site[7] == contractId && site[10].isEmpty() && site[11].isEmpty())
                        return true
                }else{
                    if (site[3] == siteUuid && site[7] == contractId)
                        return true
                }

            }
        }
        return false
    }


    /**
     * To check whether the site id and contract id is marked as favorite
     * returns true if the site is present in any folder
     */
    fun isSiteMarkedAsFavourite(siteUuid: String, contractId: String): Boolean {
        bookmark?.favorites?.forEach { (_, folder) ->
            folder.sites.forEach { site ->
                if (site.size == 12 && site[3] == siteUuid && site[7] == contractId && site[10].isNotEmpty() && site[11].isNotEmpty())
                    return true
            }
        }
        return false
    }


    /**
     * Mark the asset (add the asset to the given folder name
     */
    @Throws(BookmarkException::class)
    fun markAssetAsFavourite(asset: AssetBookmark, folderName: String) {
        val favoriteDrawerDrawerSitesOfFavoriteFolder = bookmark?.favorites?.get(folderName)
        if (favoriteDrawerDrawerSitesOfFavoriteFolder == null) {
            throw BookmarkException(
                BookmarkException.BOOKMARK_FOLDER_NOT_FOUND,
                "Folder not found"
            )
        }

        // Sites and assets share one capacity count. This check runs before validation, so a full
        // folder reports the count error even for invalid input.
        if (favoriteDrawerDrawerSitesOfFavoriteFolder.sites.size + favoriteDrawerDrawerSitesOfFavoriteFolder.assets.size >= 20) {
            throw BookmarkException(
                BookmarkException.BOOKMARK_SITE_INFO_COUNT_EXCEEDS,
                "Only 20 favorites allowed"
            )
        }

        if (!bookmarkValidator.checkValidAssetInfo(asset, favoriteDrawerDrawerSitesOfFavoriteFolder)) {
            throw BookmarkException(
                BookmarkException.BOOKMARK_ASSET_INFO_DETAIL_INVALID,
                "Please check Favorite name"
            )
        }

        // Create the list of strings to represent the asset and add it to the favourite folder
        val assetBookMarkElement =
            mutableListOf(
                asset.name,
                asset.asset_name,
                asset.asset_uuid,
                asset.group_id,
                asset.contract_id,
                asset.contract_code,
                asset.site_name,
                asset.site_uuid,
                asset.organization_name
            )
        favoriteDrawerDrawerSitesOfFavoriteFolder.assets.add(assetBookMarkElement)
    }


    /**
     * Mark the site (add the site to the given folder name
     */
    @Throws(BookmarkException::class)
    fun markSiteAsFavourite(site: SiteBookmark, folderName: String) {
        val favoriteDrawerDrawerSitesOfFavoriteFolder = bookmark?.favorites?.get(folderName)
        if (favoriteDrawerDrawerSitesOfFavoriteFolder == null) {
            throw BookmarkException(
                BookmarkException.BOOKMARK_FOLDER_NOT_FOUND,
                "Folder not found"
            )
        }

        if (favoriteDrawerDrawerSitesOfFavoriteFolder.sites.size + favoriteDrawerDrawerSitesOfFavoriteFolder.assets.size >= 20) {
            throw BookmarkException(
                BookmarkException.BOOKMARK_SITE_INFO_COUNT_EXCEEDS,
                "Only 20 favorites allowed"
            )
        }

        if (!bookmarkValidator.checkValidSiteInfo(
                site,
                favoriteDrawerDrawerSitesOfFavoriteFolder
            )
        ) {
            throw BookmarkException(
                BookmarkException.BOOKMARK_SITE_INFO_DETAIL_INVALID,
                "Please check Favorite name"
            )
        }

        // Sites are always stored with 12 fields, and null optional fields become "". A site with
        // no bundle is therefore listed and matched as a PAI detail site, not as a regular site.
        favoriteDrawerDrawerSitesOfFavoriteFolder.sites.add(
            mutableListOf(
                site.name,
                site.site_name,
                site.site_id,
                site.site_uuid,
                site.group_id,
                site.organization,
                site.organization_name,
                site.contract_id,
                site.contract_code,
                site.period ?: "",
                site.bundle_name ?: "",
                site.bundle_id ?: ""
            )
        )
    }

    /**
     * To remove the favorite asset
     */
    fun removeAsset(assetUuid: String, contractId: String) {
        var indexToDelete = -1
        var folderName = ""

        // If the asset appears in several folders, the last matching folder visited wins, and only
        // its first match is removed per call.
        bookmark?.favorites?.forEach { (folder, data) ->
            val index = data.assets.indexOfFirst {
                (it[2] == assetUuid && it[4] == contractId)
            }

            if (index != -1) {
                indexToDelete = index
                folderName = folder
            }
        }


        //remove  the value from the class value
        bookmark?. let {

            // The index is only used when a matching folder name was found,
            // in which case it points to an existing entry

            it.favorites.let { favorites ->
                favorites[folderName]?.assets?.let { assets ->
                    assets.removeAt(indexToDelete)
                }
            }
        }
    }


    /**
     * To remove the Favorite folder
     */
    fun removeFolder(folderName: String) {
        // Removing an unknown folder does nothing. The folder's entries are dropped with it.
        bookmark?.favorites?.remove(folderName)
    }


    /**
     * To remove the PAI Detail favorite site
     */
    fun removePAIDetailSite(siteUuid: String, contractId: String) {
        var indexToDelete = -1
        var folderName = ""

        bookmark?.favorites?.forEach { (folder, data) ->
            val index = data.sites.indexOfFirst {
                (if(it.size == 9){  // entries with 9 fields have no bundle fields
                    (it[3] == siteUuid && it[7] == contractId)
                }else{
                    (it[3] == siteUuid && it[7] == contractId && it[10].isEmpty() && it[11].isEmpty())
                })
            }

            if (index != -1) {
                indexToDelete = index
                folderName = folder
            }
        }
        // Nothing is removed when no match was found, as long as no folder has the empty name.
        bookmark?.favorites?.get(folderName)?.sites?.removeAt(indexToDelete)
    }


    /**
     * To remove the site the favorite folder
     */
    fun removeSite(siteUuid: String, contractId: String) {
        var indexToDelete = -1
        var folderName = ""

        bookmark?.favorites?.forEach { (folder, data) ->
            val index = data.sites.indexOfFirst {
                (it.size == 12 && it[3] == siteUuid && it[7] == contractId && it[10].isNotEmpty() && it[11].isNotEmpty())
            }

            if (index != -1) {
                indexToDelete = index
                folderName = folder
            }
        }
        bookmark?.favorites?.get(folderName)?.sites?.removeAt(indexToDelete)
    }


    /**
     * Changes are lost, and revert the bookmark items to the initial bookmark str
     * that is provided during the creation of Bookmark Manager
     */
    fun revert() {
        // When parsing fails, neither bookmark nor bookmarkString changes, so the in-memory edits
        // stay in place.
        try {
            val json = Json { isLenient = true }
            // This restores the string saved by the last getJson call, not necessarily the one
            // given to the constructor. If that string is null, the default structure is built
            // again.
            bookmark = temporaryBookmarkString?.let { json.decodeFromString(
                json.serializersModule.getContextual(Bookmark::class)
                    ?: Bookmark::class.serializerOrNull()
                    ?: serializer(),
                it
            ) }
            bookmarkString = temporaryBookmarkString
            if (bookmark == null) {
                initializeNewFavorite()
            }
        } catch (e: Exception) {
            // do nothing Intentionally left blank
        }
    }
}
