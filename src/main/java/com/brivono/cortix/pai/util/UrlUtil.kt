/*
 * Builds PAI endpoint URLs by plain string concatenation and reads the user's preferred unit from
 * storage. No part is encoded, so site, asset and PAI identifiers are inserted exactly as given.
 */
package com.brivono.cortix.pai.util

import com.brivono.cortix.pai.paiasset.viewprovider.IndividualPaiInfoDetails

import interfaces.storage.android.IStorageProvider

object UrlUtil {

    private val PREFS_KEY_USER_PREFERRED_UNIT = "prefs_key_user_preffered_unit"
    val PI_REQUEST_DRILL_DOWN_TILE_TYPE_FOR_MI = "assetDDPITile"


    /**
     * No separator is added between baseUrl and version here, unlike the later methods that insert
     * "/", so one of the two arguments must supply it.
     */
    fun formatUrlForGetTilesApi(baseUrl: String, version: String): String {
        return baseUrl + version + "/tile/getTiles"
    }

    fun formatUrlForGetPICardsTemplateApi(baseUrl: String, version: String): String {
        return baseUrl + version + "/tile/getTemplate/piCards"
    }

    fun formatUrlForPaiPriority(baseUrl: String, version: String): String {
        return baseUrl + "/" + version + "/pai/metadata/insights/categories/priorities?insightFamilyId=EI&insightSubFamilyId=EPI"
    }

    fun formatUrlWorkInProgress(baseUrl: String, version: String, siteUUid: String, assetUuid: String, paiId: String): String {
        return baseUrl + "/" + version + "/pai/sites/" + siteUUid + "/assets/" + assetUuid + "/pai/" + paiId + "/wip"
    }

    fun getUrlForIndividualPai(baseUrl: String, version: String, individualPaiInfo: IndividualPaiInfoDetails): String {
        return baseUrl + "/" + version + "/pai/sites/" + individualPaiInfo.siteUuid + "/assets/" + individualPaiInfo.assetUuid
    }

    fun getUrlForPaiAssets(baseUrl: String, version: String, siteUuid: String): String {
        return baseUrl + "/" + version + "/pai/sites/" + siteUuid + "/assets"
    }

    @JvmStatic
    fun getUserPreferredUnitType(storageProvider: IStorageProvider?): String {
        var unitType: String? = "unit2"
        if (storageProvider != null) {
            unitType = storageProvider.getString(key = PREFS_KEY_USER_PREFERRED_UNIT, defaultValue = "unit2")
        }
        return unitType!!
    }

}
