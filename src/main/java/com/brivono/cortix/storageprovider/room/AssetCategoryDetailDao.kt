/*
 * Room queries for AssetCategoryDetail rows, keyed by serviceBundleId, with upsert and full wipe.
 */
package com.brivono.cortix.storageprovider.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brivono.cortix.databasemodels.AssetCategoryDetail

@Dao
interface AssetCategoryDetailDao {

    @Query("SELECT * FROM AssetCategoryDetail WHERE serviceBundleId = :key")
    fun getAssetCategoryDetail(key : String) : AssetCategoryDetail

    /**
     * A row whose primary key already exists is overwritten instead of causing a conflict error.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAssetCategoryDetail(assetCategoryDetail: AssetCategoryDetail)

    @Query("DELETE FROM AssetCategoryDetail")
    fun deleteAll()
}
