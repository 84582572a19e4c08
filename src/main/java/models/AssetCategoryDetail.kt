/*
 * Holds the details of one asset category. The first ten constructor arguments pass straight to
 * Details in the same order. The optional properties after them belong to this class; each is
 * mutable and null until assigned.
 */
package models

/**
 * The count parameters and assetCollection are plain parameters rather than properties of this
 * class, so they only reach Details.
 */
class AssetCategoryDetail(assetCategoryId: String, name:String?, count1:Int? = null, count2:Int? = null,
                          count3:Int? = null, count4:Int? = null, count5:Int? = null, count6:Int? = null,
                          assetCollection:AssetCollection? = null, count7:Int? = null,
                          var template:ServiceTemplateContainer? = null,
                          var inventory:Inventory? = null,
                          var masterIndicatorCollection: AssetCategoryMasterIndicatorCollection? = null,
                          var filteredAssetCollection: AssetCollection? = null,
                          var appliedMiFilter: AssetMasterIndicator? = null,
                          var appliedFilterStates: List<String>? = null,
                          var siteCollection: ServiceFunction.SiteCollection? = null)
    : Details(assetCategoryId, name, count1, count2, count3, count4, count5, count6, assetCollection, count7)
