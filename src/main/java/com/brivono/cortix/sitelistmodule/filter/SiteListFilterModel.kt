/*
 * Records one asset category's chosen states; SiteListFilter restores them by category id.
 */
package com.brivono.cortix.sitelistmodule.filter

import models.AssetCategory

data class SiteListFilterModel(
    val assetCategory: AssetCategory,
    val selectedStates: List<String>
)
