/*
 * Room queries for SiteList rows scoped by serviceBundleId, supporting paging, counting, upsert
 * and deletion per bundle or in full.
 */
package com.brivono.cortix.storageprovider.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brivono.cortix.databasemodels.SiteList

@Dao
interface SiteListDao {

    /**
     * Example: limit 20 with offset 40 returns at most 20 rows after skipping the first 40 for
     * that bundle.
     */
    @Query("SELECT * FROM SiteList WHERE serviceBundleId = :key LIMIT :limit OFFSET :offset")
    fun getPagedSites(key: String, limit : Int, offset : Int) : List<SiteList>

    @Query("SELECT COUNT(*) FROM SiteList WHERE serviceBundleId = :key")
    fun getCount(key : String) : Int

    /**
     * Sites whose primary key already exists are overwritten in place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSites(siteList: List<SiteList>)

    @Query("DELETE FROM SiteList WHERE serviceBundleId = :key")
    fun deleteSites(key: String)

    @Query("DELETE FROM SiteList")
    fun deleteAll()
}
