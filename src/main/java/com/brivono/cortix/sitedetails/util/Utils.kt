/*
 * Builds request URLs by plain concatenation of a base URL, an API version and a fixed path from
 * Constants.kt. No separator is put between base and version, so any needed slash must already be
 * in one of them.
 */
package com.brivono.cortix.sitedetails.util

fun generateUrlForAssetTemplate(baseUrl: String, version: String): String {
    return baseUrl + version + ASSET_TEMPLATE_ENDPOINT
}

fun generateUrlForSingleSiteTemplate(baseUrl: String, version: String): String {
    return baseUrl + version + SINGLE_SITE_TEMPLATE_ENDPOINT
}

fun generateUrlForGetTile(baseUrl: String, version: String): String {
    return baseUrl + version + SINGLE_SITE_GET_TILE
}

/**
 * Yields exactly the same URL as generateUrlForGetTile, since both append SINGLE_SITE_GET_TILE.
 */
fun generateUrlForAssetCategory(baseUrl: String, version: String): String {
    return baseUrl + version + SINGLE_SITE_GET_TILE
}
fun generateUrlForAssetCategoryChartData(baseUrl: String, version: String): String {
    return baseUrl + version + SINGLE_SITE_GET_TILES
}

fun generateUrlForAssetCategoryMasterIndicatorCollection(baseUrl: String, version: String, path:String): String
{
    // For example, base b, version v and the path from
    // generatePathForAssetCategoryMasterIndicatorColloection with ids 7 and 9 give
    // bv/contracts/7/sb/9/mi.
    return "$baseUrl$version/$path/$ASSET_CATEGORY_MASTER_INDICATOR_COLLECTION"
}
/**
 * Adds the slash itself, because ASSET_INVENTORY_REPORT has none.
 */
fun generateUrlForInventoryReport(baseUrl: String, version: String): String {
    return baseUrl + version + "/" + ASSET_INVENTORY_REPORT
}

fun generatePathForAssetCategoryMasterIndicatorColloection(contractId:String, serviceBundleId:String): String
{
    return "contracts/"+contractId+"/sb/"+serviceBundleId
}
