/*
 * Sends each site list request to the cloud source or the local source according to the isCloud
 * flag, and passes all arguments on unchanged. Both sources are built once at construction and
 * share the same Room database. Later calls reuse them, so no new repository is made per request.
 */
package com.brivono.cortix.sitelistmodule.repository

import com.brivono.cortix.sitelistmodule.model.SiteRequestDetails
import com.brivono.cortix.storageprovider.room.RoomDb

import interfaces.network.android.INetworkProvider

class SiteListRepository(
    siteRequestDetails: SiteRequestDetails,
    networkProvider: INetworkProvider,
    roomDb: RoomDb
) : ISiteListRepository {

    private val siteListCloudRepository: SiteListCloudRepository
    private val siteListLocalRepository: SiteListLocalRepository

    init {
        siteListCloudRepository = SiteListCloudRepository(siteRequestDetails, networkProvider, roomDb)
        siteListLocalRepository = SiteListLocalRepository(roomDb)
    }

    override fun getSiteListDetails(
        siteListRequestPayLoadInString: String,
        resultCallBack: IResultCallBack,
        serviceBundleId: String,
        isCloud: Boolean
    ) {
        // When isCloud is true, the cloud repository handles the call. When it is false, the local
        // one reads only from the database.
        if (isCloud) {
            siteListCloudRepository.getSiteListDetails(siteListRequestPayLoadInString, resultCallBack, serviceBundleId, isCloud)
        } else {
            siteListLocalRepository.getSiteListDetails(siteListRequestPayLoadInString, resultCallBack, serviceBundleId, isCloud)
        }

    }
}
