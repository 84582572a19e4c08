package models

/**
 * Two indicators are equal when their masterIndicatorId matches; the name is not compared.
 */
class AssetCategoryMasterIndicator(val masterIndicatorId: String, val masterIndicatorName:String) {

    /**
     * Exposed as a read-only Map that starts empty.
     */
    val stateAssetCountMap: Map<String, Int> = mutableMapOf() // state -> count

    override fun equals(other: Any?): Boolean {
        return this.masterIndicatorId == (other as AssetCategoryMasterIndicator).masterIndicatorId
    }

    override fun hashCode(): Int {
        var result = masterIndicatorId.hashCode()
        result = 31 * result + masterIndicatorName.hashCode()
        return result
    }

    override fun toString(): String {
        return "AssetCategoryMasterIndicator(masterIndicatorId=$masterIndicatorId, masterIndicatorName=$masterIndicatorName)"
    }


}
