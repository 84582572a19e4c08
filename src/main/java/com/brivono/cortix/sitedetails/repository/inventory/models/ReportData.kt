/*
 * Gson-mapped report payload carrying an optional state, an asset count, column headers and rows
 * of string cells.
 */
package com.brivono.cortix.sitedetails.repository.inventory.models

import com.google.gson.annotations.SerializedName

data class ReportData(
        @SerializedName("state")
        var state: String?,
        @SerializedName("totalAssets")
        var totalAssets: Int,
        @SerializedName("headers")
        var headers: ArrayList<String>,
        @SerializedName("rows")
        var rows: ArrayList<ArrayList<String>>
)
