/*
 * Describes one indicator by id, name, namespace, optional state, an age with its unit, and
 * nullable graph data and proactive indicators. Equality requires all eight properties to match.
 * The nested objects are compared through their own equals. graphData and proactiveIndicators are
 * var, so reassigning either changes the hash of an indicator already stored in a hash-based
 * collection.
 */
package models

class MasterIndicator(
    val id: String,
    val name: String,
    val namespace: String,
    val state: String?,
    val age: String,
    val ageUom: String,
    var graphData: GraphData?,
    var proactiveIndicators: ProactiveIndicatorCollection?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is MasterIndicator) {
            if (
                this.id == other.id &&
                this.name == other.name &&
                this.namespace == other.namespace &&
                this.state == other.state &&
                this.age == other.age &&
                this.ageUom == other.ageUom &&
                this.graphData == other.graphData &&
                this.proactiveIndicators == other.proactiveIndicators
            ) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + namespace.hashCode()
        // For a null state, Kotlin's nullable hashCode gives 0, so a missing state still hashes
        // without an exception.
        result = 31 * result + state.hashCode()
        result = 31 * result + age.hashCode()
        result = 31 * result + ageUom.hashCode()
        // Null graph data or null proactive indicators add 0 here, in the same way as a null
        // state.
        result = 31 * result + graphData.hashCode()
        result = 31 * result + proactiveIndicators.hashCode()
        return result
    }

    override fun toString(): String {
        return "MasterIndicator(id=$id, name=$name, namespace=$namespace," +
            " state=$state, age=$age, ageUom=$ageUom, graphData=$graphData," +
            " proactiveIndicators=$proactiveIndicators)"
    }
}
