/*
 * Holds one asset category read from JSON by Gson: nullable name and assetCategory strings, a
 * count defaulting to zero, and ReportData rows.
 */
package com.brivono.cortix.pdf.models

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class AssetCategory(
    @SerializedName("assetCategoryName")
    var assetCategoryName: String?,
    @SerializedName("assetCategory")
    var assetCategory : String?,
    @SerializedName("assetCount")
    var assetCount : Int = 0,
    @SerializedName("reportData")
    var reportData : ArrayList<ReportData>
)
