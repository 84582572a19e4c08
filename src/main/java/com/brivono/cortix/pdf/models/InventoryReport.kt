/*
 * Gson maps the JSON keys site and assetCategories onto these fields; site is nullable.
 */
package com.brivono.cortix.pdf.models

import com.google.gson.annotations.SerializedName

data class InventoryReport(
    @field:SerializedName("site")
    var site: Site?,
    @field:SerializedName("assetCategories")
    var assetCategories: ArrayList<AssetCategory>
)
