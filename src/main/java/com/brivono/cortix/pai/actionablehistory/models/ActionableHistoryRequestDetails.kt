/*
 * Holds the site, contract and organisation identifiers for one actionable history request, plus
 * optional asset details and navigation listener, both defaulting to null.
 */
package com.brivono.cortix.pai.actionablehistory.models

import com.brivono.cortix.pai.INavigationListener

import models.pai.AssetPAIDetails

data class ActionableHistoryRequestDetails(
    val siteUuid: String,
    val contractCode: String,
    val siteName: String,
    val orgName: String,
    val assetPaiDetails: AssetPAIDetails?=null,
    val iNavigationListener: INavigationListener? = null
) {
}
