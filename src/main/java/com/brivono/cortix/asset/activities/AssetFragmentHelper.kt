/*
 * Builds the inputs for two PAI features from shared provider state and hands them to their
 * providers. getActionableFragment takes site and contract values from IndividualPaiProvider's
 * stored info, while getPai takes them from AssetDetailProvider's asset details. Both build an
 * ApiConfig from the app-wide details plus a separate per-call header map that carries the
 * contract code. No state is kept between calls.
 */
package com.brivono.cortix.asset.activities

import android.content.Context

import androidx.fragment.app.Fragment

import com.brivono.cortix.asset.utils.AssetDetailProvider
import com.brivono.cortix.commonresources.base.model.ApiConfig
import com.brivono.cortix.pai.actionablehistory.models.ActionableHistoryDetailsProvider
import com.brivono.cortix.pai.actionablehistory.models.ActionableHistoryRequestDetails
import com.brivono.cortix.pai.paiasset.viewprovider.IPaiProvider
import com.brivono.cortix.pai.paiasset.viewprovider.IndividualPaiInfoDetails
import com.brivono.cortix.pai.paiasset.viewprovider.IndividualPaiProvider
import com.brivono.cortix.pai.paiasset.viewprovider.PaiProvider

import models.fcm.IRemoteConfigProvider

class AssetFragmentHelper {

    /**
     * Returns the actionable history screen for the PAI held in IndividualPaiProvider. Each call
     * creates a new request and a new ActionableHistoryDetailsProvider.
     */
    fun getActionableFragment(): Fragment {

        val actionableHistoryRequestDetails = ActionableHistoryRequestDetails(
            IndividualPaiProvider.individualPaiInfo.siteUuid,
            IndividualPaiProvider.individualPaiInfo.contractCode,
            IndividualPaiProvider.individualPaiInfo.siteName,
            IndividualPaiProvider.individualPaiInfo.orgName,
            IndividualPaiProvider.assetPAIDetails,
            AssetDetailProvider.getINavigationListener()
        )

        // A fresh map on each call that carries only the contract code. It is passed beside the
        // app-wide headers, not merged into them.
        val headers = HashMap<String, String>()
        headers["contractCode"] =
            IndividualPaiProvider.individualPaiInfo.contractCode
        // Unlike getPai, the version here is the asset's paiVersion, not the app version. The cast
        // throws ClassCastException if the app headers map is not a HashMap.
        return ActionableHistoryDetailsProvider().getActionableHistoryFragment(
            ApiConfig(
                AssetDetailProvider.getAppSpecificDetails().baseUrl,
                AssetDetailProvider.getAssetInfoDetails().paiVersion,
                AssetDetailProvider.getAppSpecificDetails().language,
                AssetDetailProvider.getAppSpecificDetails().headers as HashMap<String, String>,
                headers,
                AssetDetailProvider.getAppSpecificDetails().token, ""
            ),
            AssetDetailProvider.getNetworkProvider(),
            actionableHistoryRequestDetails, useFileData = false, isTestMode = false,
            iRemoteConfigProvider = AssetDetailProvider.getConfigProvider()
        )
    }

    /**
     * Starts a PAI request for the asset in AssetDetailProvider and returns nothing itself.
     * iPAIAvailabilityResponse is forwarded unchanged, together with the context and config
     * provider.
     */
    fun getPai(
        iPAIAvailabilityResponse: IPaiProvider.IPAIAvailabilityResponseCallback, context: Context,
        orgName: String, siteName: String, iRemoteConfigProvider: IRemoteConfigProvider
    ) {
        // Asset fields all come from getAssetInfoDetails, while orgName and siteName come from the
        // caller.
        val individualPaiInfoDetails = IndividualPaiInfoDetails(
            AssetDetailProvider.getAssetInfoDetails().siteUuid,
            AssetDetailProvider.getAssetInfoDetails().assetId,
            AssetDetailProvider.getAssetInfoDetails().contractCode, //contractCode
            AssetDetailProvider.getAssetInfoDetails().assetUuid, //assetUniqueId
            AssetDetailProvider.getAssetInfoDetails().locationId,
            AssetDetailProvider.getAssetInfoDetails().organizationId,
            AssetDetailProvider.getAssetInfoDetails().serviceBundleId,
            AssetDetailProvider.getAssetInfoDetails().paiVersion,
            AssetDetailProvider.getAssetInfoDetails().contractId,
            orgName,
            siteName,
            AssetDetailProvider.getAssetInfoDetails().subscriptionPeriod,
            AssetDetailProvider.getAssetInfoDetails().assetCategory,
            AssetDetailProvider.getINavigationListener(),
            paiMetadataVersion = AssetDetailProvider.getAssetInfoDetails().paiMetadataVersion
        )

        // The contract code comes from the asset info, the same value placed in
        // individualPaiInfoDetails above.
        val headers = HashMap<String, String>()
        headers["contractCode"] = AssetDetailProvider.getAssetInfoDetails().contractCode
        PaiProvider().getPai(
            individualPaiInfoDetails,
            ApiConfig(
                AssetDetailProvider.getAppSpecificDetails().baseUrl,
                AssetDetailProvider.getAppSpecificDetails().version,
                AssetDetailProvider.getAppSpecificDetails().language,
                AssetDetailProvider.getAppSpecificDetails().headers as HashMap<String, String>,
                headers,
                AssetDetailProvider.getAppSpecificDetails().token, ""
            ),
            AssetDetailProvider.getNetworkProvider(),
            AssetDetailProvider.getStorageProvider(),
            iPAIAvailabilityResponse, context, iRemoteConfigProvider
        )
    }

}
