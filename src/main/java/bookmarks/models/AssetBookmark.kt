/*
 * Bookmark record for one asset with its site, contract, group and organization; only name is
 * reassignable.
 */
package bookmarks.models

data class AssetBookmark(
    var name: String,
    val asset_name: String,
    val asset_uuid: String,
    val group_id: String,
    val contract_id: String,
    val contract_code: String,
    val site_name: String,
    val site_uuid: String,
    val organization_name: String
)
