/*
 * Three states of an inventory report request: failure with an error, success with raw response
 * text, or loading.
 */
package com.brivono.cortix.sitedetails.repository.inventory.models

sealed class InventoryReportResponseData {
    data class Failure(var error: Error) : InventoryReportResponseData()
    data class Success(var data: String) :
        InventoryReportResponseData()

    object Loading : InventoryReportResponseData()
}
