/*
 * Wraps a mutable list of category details, starting in the uninitialized base state; two
 * collections are equal when their lists hold equal elements in the same order, ignoring state.
 */
package models

class AssetCategoryCollection(
    val assetCategories: MutableList<AssetCategoryDetail> = ArrayList(),
) : BaseModel(STATE.UNINITIALIZED()) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return if (other is AssetCategoryCollection) {
            assetCategories == other.assetCategories
        } else
            false
    }

    override fun hashCode(): Int {
        // Follows list contents, so adding to assetCategories changes the hash.
        return assetCategories.hashCode()
    }

    override fun toString(): String {
        return "AssetCategoryCollection(assetCategories=$assetCategories)"
    }

}
