/*
 * Bookmark record for a site with its group, organization and contract; only name is reassignable,
 * and period and bundle fields default to empty but still accept null.
 */
package bookmarks.models

data class SiteBookmark(
        var name: String,
        val site_name: String,
        val site_id: String,
        val site_uuid: String,
        val group_id: String,
        val organization: String,
        val organization_name: String,
        val contract_id: String,
        val contract_code: String,
        val period: String? = "",
        val bundle_name: String? = "",
        val bundle_id: String? = ""
)
