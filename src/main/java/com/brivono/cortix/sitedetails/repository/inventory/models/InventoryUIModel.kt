/*
 * Pairs a selected category name with a mutable string-to-string inventory map.
 */
package com.brivono.cortix.sitedetails.repository.inventory.models

data class InventoryUIModel(
        var selectedCategoryName: String,
        var inventoryDataMap: HashMap<String, String>
)
