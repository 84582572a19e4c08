/*
 * Holds a site's identifiers, organization, contract details, optional health figures and asset
 * categories in one data class.
 */
package models

/**
 * Only assetCategoryCollection can be reassigned; utilityAssetCategoryList defaults to a new empty
 * list.
 */
data class Site (
    val siteId: String,
    val siteUUID: String,
    val siteName: String,
    val organization: String?,
    val siteContract: String?,
    val siteContractCode: String?,
    val organizationName: String?,
    val percentHealthy: Int? = null,
    val period: String?,
    val averageState: Int? = null,
    val belowAverage: Int? = null,
    val goodAverage: Int? = null,
    val contractAging: Int? = null,
    var assetCategoryCollection : AssetCategoryCollection? = null,
    val utilityAssetCategoryList: MutableList<AssetCategory>? = ArrayList()
    )
