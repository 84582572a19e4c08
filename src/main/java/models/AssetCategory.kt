/*
 * Models an asset category with an optional selected master indicator and a growable list of
 * master indicators. Equality, hashing and text form use only the two identifiers and the
 * selection.
 */
package models

class AssetCategory (
    val assetCategoryId: String,
    val assetCategoryName: String,
    var selectedMasterIndicatorId: String? = null,
) {
     /**
      * Not compared in equals, hashCode or toString, so two categories differing only in their
      * indicators are equal.
      */
     val masterIndicators: MutableList<AssetCategoryMasterIndicator> = ArrayList()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return if (other is AssetCategory) {
            assetCategoryId == other.assetCategoryId &&
                    assetCategoryName == other.assetCategoryName &&
                    selectedMasterIndicatorId == other.selectedMasterIndicatorId
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        var result = assetCategoryId.hashCode()
        result = 31 * result + assetCategoryName.hashCode()
        // The nullable hashCode call returns 0 when no indicator is selected, so it does not
        // throw.
        result = 31 * result + selectedMasterIndicatorId.hashCode()
        return result
    }

    override fun toString(): String {
        return "AssetCategory(assetCategoryId=$assetCategoryId, assetCategoryName=$assetCategoryName, selectedMasterIndicatorId=$selectedMasterIndicatorId)"
    }


}
