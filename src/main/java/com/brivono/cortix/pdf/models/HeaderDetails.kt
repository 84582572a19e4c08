/*
 * Header values, each with a default so the class can be built without arguments; only userName is
 * nullable.
 */
package com.brivono.cortix.pdf.models

data class HeaderDetails(

    var reportName: String = "",
    var assetCategoryName: String = "",
    var state: String = "",
    var totalAssets: Int = 0,
    var selectedEquipmentCategories: ArrayList<String> = ArrayList(),
    var userName: String? = ""
)
