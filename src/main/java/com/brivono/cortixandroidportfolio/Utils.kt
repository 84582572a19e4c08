/*
 * Deletes locally stored data, namely two Room tables and the cached visited sites.
 */
package com.brivono.cortixandroidportfolio

import android.content.Context

import apiManager.repository.impl.ApiConfig
import apiManager.repository.impl.DriverFactory
import apiManager.repository.impl.SiteSearchRepository

import com.brivono.cortix.storageprovider.StorageProvider

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object Utils {
fun clearRoomDb(context: Context) {
    // Launched in GlobalScope, so this returns before the deletes run.
    GlobalScope.launch {
        StorageProvider.getRoomDb(context).siteListDao.deleteAll()
        StorageProvider.getRoomDb(context).assetCategoryDetailDao.deleteAll()
    }
}

fun clearVisitedSites(context: Context){
    val apiConfig = ApiConfig("", "", "", "", "", 0)
    val driverFactory =  DriverFactory(context)
    // Creates a repository only to call deleteCachedSites, on the calling thread.
    SiteSearchRepository(apiConfig, driverFactory).deleteCachedSites()
}
}
