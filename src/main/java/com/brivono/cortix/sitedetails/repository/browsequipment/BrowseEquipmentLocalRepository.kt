/*
 * Offline data source that always fails: every fetch passes the callback an empty collection whose
 * instanceState is STATE.ERROR with a fixed message. The callback runs at once on the calling
 * thread, and no LiveData value is set.
 */
package com.brivono.cortix.sitedetails.repository.browsequipment

import androidx.lifecycle.MutableLiveData

import java.util.ArrayList

import models.AssetCategoryCollection
import models.AssetCategoryDetail
import models.AssetCollection
import models.STATE

class BrowseEquipmentLocalRepository : IBrowseEquipmentRepository {

    /**
     * Created by initialize and never written to or read in this class.
     */
    lateinit var assetCategoryCollection: MutableLiveData<AssetCategoryCollection>

    override fun initialize() {
        assetCategoryCollection = MutableLiveData()
    }

    /**
     * Does not depend on initialize having run, since it reads no field.
     */
    override fun fetchAssetCategory(callback: Callback<AssetCategoryCollection>) {
        val errorAssetCategory = AssetCategoryCollection(ArrayList())
        errorAssetCategory.instanceState =
            STATE.ERROR(Error("Local Caching not yet implemented, please try again"))
        callback.onResult(errorAssetCategory)
    }

    override fun fetchFilteredAssetsForCategory(
        assetCategory: AssetCategoryDetail,
        callback: Callback<AssetCollection>
    ) {
        val errorAssetCollection = AssetCollection(ArrayList())
        errorAssetCollection.instanceState =
            STATE.ERROR(Error("Local Caching not yet implemented, please try again"))
        callback.onResult(errorAssetCollection)
    }
}
