/*
 * Room database joining the three entity tables and their DAOs, with Converters applied to every
 * DAO and entity.
 */
package com.brivono.cortix.storageprovider.room

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.brivono.cortix.databasemodels.AssetCategoryDetail
import com.brivono.cortix.databasemodels.GroupData
import com.brivono.cortix.databasemodels.SiteList
import com.brivono.cortix.storageprovider.converters.Converters

/**
 * Changing any entity's columns requires raising this version, and Room then needs a migration or
 * a destructive fallback when the database is built.
 */
@Database(entities = arrayOf(SiteList::class, AssetCategoryDetail::class, GroupData::class), version = 3 )
@TypeConverters(Converters::class)
abstract class RoomDb : RoomDatabase(){

    /**
     * Room generates the implementation of each DAO accessor.
     */
    abstract val siteListDao: SiteListDao

    abstract val assetCategoryDetailDao: AssetCategoryDetailDao

    abstract val groupDataDao: GroupDataDao
}
