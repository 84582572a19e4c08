/*
 * Mutable holder for the identifiers and names that describe a browse-equipment selection; only
 * selectedUnit is read-only.
 */
package com.brivono.cortix.sitedetails.models

data class BrowseEquipmentInfoDetails(
    var groupId: String,
    var contractId: String,
    var locationId: String,
    var organizationId : String,
    var serviceBundleId: String,
    var serviceBundleName : String,
    val selectedUnit: String
)
