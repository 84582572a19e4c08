/*
 * Groups the site, contract and organization identifiers and labels with the asset categories and
 * navigation listener into one value. As a data class, it gets equals, hashCode and copy over all
 * fifteen properties, including the listener.
 */
package com.brivono.cortix.pai.paiassetlist.model

import com.brivono.cortix.pai.INavigationListener
import models.pai.AssetCategory

data class PaiListRequestDetails (
    val siteUuid: String,
    val contractCode: String,
    val locationId: String,
    val organizationId: String,
    val serviceBundleId: String,
    val paiVersion: String,
    val contractId: String,
    val siteName: String,
    val organizationName: String,
    val subscriptionPeriod: String,
    val iNavigationListener: INavigationListener,
    val assetCategoriesList: List<AssetCategory>,
    val groupId: String,
    val siteId: String,
    val paiMetadataVersion: String
)
