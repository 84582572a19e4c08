/*
 * Reads and writes site list rows through Room DAOs in pages of 50 rows. fetchDataFromDb pages
 * through the stored rows by their count and adds the category detail defaults. It reports
 * DATA_PRESENT, NO_DATA or ERROR in the returned SiteCollection. insertIntoDb splits the input
 * into sublists of at most 50 rows, one DAO insert each. Both methods catch and print exceptions
 * instead of throwing them.
 */
package com.brivono.cortix.sitelistmodule.helper

import com.brivono.cortix.databasemodels.SiteList
import com.brivono.cortix.storageprovider.room.RoomDb
import models.STATE
import models.ServiceFunction.SiteCollection
import models.Site

object SiteListDbHelper {
    /**
     * Helper method to get stored data from DB
     */
    @Suppress("RECEIVER_NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
    fun fetchDataFromDb(roomDb: RoomDb, serviceBundleId: String): SiteCollection {
        val result = SiteCollection()
        try {
            // query database to get the data, in pages of 50 rows
            var count=roomDb.siteListDao.getCount(serviceBundleId)
            var START_POS=0
            val noOfRowsBatch=50
            val siteList:ArrayList<SiteList> = arrayListOf<SiteList>()
            // Example: count 120 reads offsets 0, 50 and 100, and then count goes to -30 and the
            // loop stops. A count of 0 makes no page query.
            while(count>0){
                val newBatch=roomDb.siteListDao.getPagedSites(serviceBundleId, noOfRowsBatch, START_POS)
                siteList.addAll(newBatch)
                START_POS=START_POS+noOfRowsBatch
                count=count-noOfRowsBatch
            }
            val defaultMasterIndicators =
                roomDb.assetCategoryDetailDao.getAssetCategoryDetail(serviceBundleId)
            val sites = arrayListOf<Site>()

            if (siteList.isNotEmpty()) {
                siteList.forEach {
                    // A row with a null site throws here, and the catch turns that into ERROR.
                    sites.add(it.site!!)
                }
                // The defaults are set only when rows exist; a null detail leaves both fields
                // null.
                result.defaultMiMap = defaultMasterIndicators?.defaultMiMap
                result.siteFilter = defaultMasterIndicators?.siteFilter
                result.sites = sites
                result.instanceState = STATE.DATA_PRESENT()
            } else
                result.instanceState = STATE.NO_DATA()

        } catch (e: Exception) {
            e.printStackTrace()
            result.instanceState = STATE.ERROR()
        }
        return result
    }

    /**
     * Helper method to insert record into DB
     */
    fun insertIntoDb(roomDb: RoomDb, sitesList: List<SiteList>) {
        try {
            // insert in batches of at most 50 rows
            var START_POS=0
            var END_POS=0
            val noOfRowsBatch=50
            val size=sitesList.size
            // START_POS always equals END_POS at the top of the loop. Example: size 120 inserts
            // [0,50), [50,100), then the remainder [100,120).
            while(size>END_POS){
                val newBatch:List<SiteList>
                if( size-END_POS >noOfRowsBatch)
                {
                    newBatch=sitesList.subList(START_POS,START_POS+noOfRowsBatch)
                    START_POS+=newBatch.size
                }
                else
                {
                    newBatch=sitesList.subList(START_POS,START_POS+size-END_POS)
                    START_POS+=newBatch.size
                }
                // A failing insert stops the loop, and batches already inserted stay in place.
                roomDb.siteListDao.insertSites(newBatch)
                END_POS=START_POS

            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }


    }
}
