/*
 * Holds one report table that Gson fills from the JSON keys state, totalAssets, headers and rows,
 * plus a priority derived from state for sorting.
 */
package com.brivono.cortix.pdf.models

import com.google.gson.annotations.SerializedName

data class ReportData (
    @SerializedName("state")
    var state: String?,
    @SerializedName("totalAssets")
    var totalAssets: Int  = 0,
    @SerializedName("headers")
    var headers: ArrayList<String>,
    @SerializedName("rows")
    var rows: ArrayList<ArrayList<String>>
){
    /**
     * Compares state case-insensitively, so "AVG" gives 1, while a null or unrecognised state
     * gives 0, the same as "bavg".
     */
    val sortPriority: Int
        get() = if (state.equals("bavg", ignoreCase = true)) {
            0
        } else if (state.equals("avg", ignoreCase = true)) {
            1
        } else if (state.equals("good", ignoreCase = true)) {
            2
        } else if (state.equals("na", ignoreCase = true)) {
            3
        } else {
            0
        }
}
