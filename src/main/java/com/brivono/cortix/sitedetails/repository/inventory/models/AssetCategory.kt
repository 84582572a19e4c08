/*
 * Gson model of one asset category in an inventory report: name, code, count and nested report
 * rows.
 */
package com.brivono.cortix.sitedetails.repository.inventory.models

import com.google.gson.annotations.SerializedName

data class AssetCategory(

    @SerializedName("assetCategoryName")
    var assetCategoryName: String?,

    @SerializedName("assetCategory")
    var assetCategory: String?,

    @SerializedName("assetCount")
    var assetCount: Int,

    @SerializedName("reportData")
    var reportData: ArrayList<ReportData>?

)
