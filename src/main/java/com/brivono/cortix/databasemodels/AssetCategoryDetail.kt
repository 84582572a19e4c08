/*
 * Pairs a service bundle id with an optional string map and AssetCategory list.
 */
package com.brivono.cortix.databasemodels

import models.AssetCategory

data class AssetCategoryDetail(
    val serviceBundleId: String,
    val defaultMiMap: MutableMap<String, String>?,
    val siteFilter: MutableList<AssetCategory>?,
)
