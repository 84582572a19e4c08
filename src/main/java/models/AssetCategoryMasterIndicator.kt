/*
 * Identifies a master indicator by its id and keeps, for that indicator, a count of assets for
 * each state.
 */
package models

class AssetCategoryMasterIndicator(val masterIndicatorId: String, val masterIndicatorName:String) {

    /**
     * Starts empty; the parsers fill it.
     */
    val stateAssetCountMap: MutableMap<String, Int> = mutableMapOf() // state -> count

    /**
     * Only masterIndicatorId counts here. Instances that share an id but differ in name or counts
     * are equal, and they act as one key in sets and maps.
     */
    override fun equals(other: Any?): Boolean {
        return other is AssetCategoryMasterIndicator && this.masterIndicatorId == other.masterIndicatorId
    }

    override fun hashCode(): Int {
        return masterIndicatorId.hashCode()
    }

    override fun toString(): String {
        return "AssetCategoryMasterIndicator(masterIndicatorId=$masterIndicatorId, masterIndicatorName=$masterIndicatorName)"
    }


}
