/*
 * Gson-mapped query description that pairs a list of AssetQueryDetail entries with an orgId and
 * siteId.
 */
package com.brivono.cortix.sitedetails.repository.inventory.models

import com.google.gson.annotations.SerializedName

data class ReportQueryDetail(

    @SerializedName("assetQueryDetails")
    var assetQueryDetails : ArrayList<AssetQueryDetail>,
    @SerializedName("orgId")
    var orgId: String,
    @SerializedName("siteId")
    var siteId: String
)
