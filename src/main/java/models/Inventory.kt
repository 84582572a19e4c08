/*
 * Extends Details with one extra mutable text field, preText.
 */
package models

/**
 * All other arguments pass to Details in order; only assetCategoryId and name lack defaults.
 */
class Inventory(
    assetCategoryId: String,
    name: String?,
    minValue: Int? = null,
    maxValue: Int? = null,
    step: Int? = null,
    quantity: Int? = null,
    price: Int? = null,
    limit: Int? = null,
    collection: AssetCollection? = null,
    order: Int? = null,
    var preText: String? = null
) : Details(
    assetCategoryId,
    name,
    minValue,
    maxValue,
    step,
    quantity,
    price,
    limit,
    collection,
    order
)
