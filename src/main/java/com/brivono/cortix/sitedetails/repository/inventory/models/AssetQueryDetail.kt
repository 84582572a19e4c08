/*
 * Gson request model pairing an asset class code with a list of status values.
 */
package com.brivono.cortix.sitedetails.repository.inventory.models

import com.google.gson.annotations.SerializedName

class AssetQueryDetail (
    @SerializedName("assetClassCode") var assetClassCode: String,
    @SerializedName("status") var status: ArrayList<String>
)
