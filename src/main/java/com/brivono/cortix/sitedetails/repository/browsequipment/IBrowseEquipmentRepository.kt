/*
 * Contract shared by the equipment data sources: initialize first, then fetch, with results
 * delivered through a Callback.
 */
package com.brivono.cortix.sitedetails.repository.browsequipment

import models.AssetCategoryCollection
import models.AssetCategoryDetail
import models.AssetCollection

interface IBrowseEquipmentRepository {

    fun initialize()
    fun fetchAssetCategory(callback: Callback<AssetCategoryCollection>)
    fun fetchFilteredAssetsForCategory(assetCategory: AssetCategoryDetail, callback: Callback<AssetCollection>)
}
