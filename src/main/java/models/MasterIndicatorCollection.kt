/*
 * Wraps a mutable list of master indicators and starts in the UNINITIALIZED state. Equality and
 * hash depend only on the list's contents, in order, and not on the state.
 */
package models

class MasterIndicatorCollection(val masterIndicators: MutableList<MasterIndicator>) : BaseModel(STATE.UNINITIALIZED()) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is MasterIndicatorCollection) {
            if (this.masterIndicators == other.masterIndicators) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        return masterIndicators.hashCode()
    }

    override fun toString(): String {
        return "MasterIndicatorCollection(masterIndicators=$masterIndicators)"
    }
}
