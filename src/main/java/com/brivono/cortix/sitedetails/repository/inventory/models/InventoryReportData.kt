/*
 * Gson model of a report for one site with its list of asset categories.
 */
package com.brivono.cortix.sitedetails.repository.inventory.models

import com.google.gson.annotations.SerializedName

data class InventoryReportData(

    @SerializedName("site")
    var site: Site,

    @SerializedName("assetCategories")
    var assetCategories: ArrayList<AssetCategory>

)
