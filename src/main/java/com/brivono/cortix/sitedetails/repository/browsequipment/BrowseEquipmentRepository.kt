/*
 * Routes equipment fetches to a cloud or a local data source. initialize builds and initializes
 * both sources. Each fetch then picks one through browseEquipmentRepository and passes the
 * callback through unchanged.
 */
package com.brivono.cortix.sitedetails.repository.browsequipment

import com.brivono.cortix.commonresources.base.model.ApiConfig
import com.brivono.cortix.sitedetails.models.BrowseEquipmentInfoDetails

import interfaces.network.android.INetworkProvider

import models.AssetCategoryCollection
import models.AssetCategoryDetail
import models.AssetCollection

class BrowseEquipmentRepository internal constructor(
    private val browseEquipmentInfoDetails: BrowseEquipmentInfoDetails,
    private val requestSpecificDetails: ApiConfig,
    private val networkProvider: INetworkProvider
) :
    IBrowseEquipmentRepository {

    private lateinit var browseEquipmentInfoLocalRepository: BrowseEquipmentLocalRepository
    private lateinit var browseEquipmentInfoCloudRepository: BrowseEquipmentCloudRepository

    /**
     * Chooses the source for each call, not once at setup, so the choice follows
     * isNetworkAvailable at the time of the fetch.
     */
    private fun browseEquipmentRepository(): IBrowseEquipmentRepository {
        return if (isNetworkAvailable())
            browseEquipmentInfoCloudRepository
        else
            browseEquipmentInfoLocalRepository
    }

    /**
     * Must run before any fetch; otherwise reading either lateinit field throws
     * UninitializedPropertyAccessException.
     */
    override fun initialize() {
        // Create cloud/local data source here
        browseEquipmentInfoCloudRepository =
            BrowseEquipmentCloudRepository(
                browseEquipmentInfoDetails,
                networkProvider,
                requestSpecificDetails
            )
        browseEquipmentInfoCloudRepository.initialize()

        browseEquipmentInfoLocalRepository = BrowseEquipmentLocalRepository()
        browseEquipmentInfoLocalRepository.initialize()
    }

    override fun fetchAssetCategory(callback: Callback<AssetCategoryCollection>) {
        return browseEquipmentRepository().fetchAssetCategory(callback)
    }

    override fun fetchFilteredAssetsForCategory(
        assetCategory: AssetCategoryDetail,
        callback: Callback<AssetCollection>
    ) {
        return browseEquipmentRepository().fetchFilteredAssetsForCategory(assetCategory, callback)
    }

    /**
     * Returns true in every case, so every fetch goes to the cloud source.
     */
    private fun isNetworkAvailable(): Boolean {
        return true
    }
}
