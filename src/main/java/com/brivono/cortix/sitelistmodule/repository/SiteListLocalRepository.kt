/*
 * Reads the stored site collection for a service bundle from the Room database and reports it
 * through the callback in two steps. First it sends a collection marked LOADING, synchronously,
 * before returning. Later it sends either the fetched collection or the first object switched to
 * ERROR.
 */
package com.brivono.cortix.sitelistmodule.repository

import com.brivono.cortix.sitelistmodule.helper.SiteListDbHelper
import com.brivono.cortix.storageprovider.room.RoomDb

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import models.STATE
import models.ServiceFunction

class SiteListLocalRepository(private val roomDb: RoomDb) : ISiteListRepository {
    override fun getSiteListDetails(
        siteListRequestPayLoadInString: String,
        resultCallBack: IResultCallBack,
        serviceBundleId: String,
        isCloud: Boolean
    ) {
        //fetch from db
        val siteCollection = ServiceFunction.SiteCollection()
        siteCollection.instanceState = STATE.LOADING()
        resultCallBack.onResult(siteCollection)

        // GlobalScope.launch without a dispatcher runs on Dispatchers.Default, so the second
        // onResult arrives later on a background thread.
        GlobalScope.launch {
            try {
                val siteListDbCollection: ServiceFunction.SiteCollection =
                    SiteListDbHelper.fetchDataFromDb(roomDb, serviceBundleId)
                resultCallBack.onResult(siteListDbCollection)
            } catch (ex: Exception) {
                // This reuses the object already sent as LOADING, so the receiver may get the same
                // instance twice with its state changed.
                siteCollection.instanceState = STATE.ERROR()
                resultCallBack.onResult(siteCollection)
            }
        }

    }
}
