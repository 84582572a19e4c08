/*
 * Carries the identifiers and display values for one asset's PAI lookup. The first seven
 * identifiers and paiMetadataVersion have no default and must be supplied, and only assetCategory
 * can change later.
 */
package com.brivono.cortix.pai.paiasset.viewprovider

import com.brivono.cortix.pai.INavigationListener

class IndividualPaiInfoDetails(
    val siteUuid: String,
    val assetId: String,
    val contractCode: String,
    val assetUuid: String,
    val locationId: String,
    val organizationId: String,
    val serviceBundleId: String,
    val paiVersion: String = "",
    val contractId: String = "",
    val orgName: String = "",
    val siteName: String = "",
    val subscriptionPeriod: String = "",
    var assetCategory: String = "",
    val iNavigationListener: INavigationListener? = null,
    val lastProcessedSiteDate: String = "",
    val paiMetadataVersion: String,
) {

}
