/*
 * Holds one line-graph series: its name, unit, mutable list of data points, colour, position,
 * value range and display flags. Two graphs are equal only when all ten properties match. The hash
 * is built from the same properties, so equal graphs hash alike. Several properties are var and
 * the point list is mutable, so changing a graph held in a hash-based set or map breaks later
 * lookups.
 */
package models

class LineGraph(
    val displayName: String,
    val unitOfMeasurement: String?,
    val dataPoint: MutableList<GraphDataPoint>,
    var color: Color,
    val ppnName : String,
    var ppnPosition: Int,
    var minimumValue : Double,
    var maximumValue : Double,
    var hasNonNanDataPoint : Boolean,
    var isAreaGraph : Boolean) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other is LineGraph) {
            // Doubles use compareTo rather than ==, so two NaN bounds count as equal, while 0.0
            // and -0.0 count as different.
            if (this.displayName == other.displayName &&
                this.unitOfMeasurement == other.unitOfMeasurement &&
                this.dataPoint == other.dataPoint &&
                this.color == other.color &&
                this.ppnName == other.ppnName &&
                this.ppnPosition == other.ppnPosition &&
                this.minimumValue.compareTo(other.minimumValue) == 0 &&
                this.maximumValue.compareTo(other.maximumValue) == 0 &&
                this.hasNonNanDataPoint == other.hasNonNanDataPoint &&
                this.isAreaGraph == other.isAreaGraph
            ) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        // Each step multiplies the running value by 31 and adds the next property's hash, so the
        // order of the properties affects the result.
        var result = displayName.hashCode()
        result = 31 * result + (unitOfMeasurement?.hashCode() ?: 0)
        result = 31 * result + dataPoint.hashCode()
        result = 31 * result + color.hashCode()
        result = 31 * result + ppnName.hashCode()
        result = 31 * result + ppnPosition.hashCode()
        // Double.hashCode follows the same rule as compareTo, so NaN bounds hash alike and equal
        // graphs keep equal hashes.
        result = 31 * result + minimumValue.hashCode()
        result = 31 * result + maximumValue.hashCode()
        // Each boolean adds 1 when true and 0 when false.
        result = 31 * result + (if (hasNonNanDataPoint) 1 else 0)
        result = 31 * result + (if (isAreaGraph) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "LineGraph(displayName=$displayName, unitOfMeasurement=$unitOfMeasurement, dataPoint=$dataPoint, color=$color, ppnName=$ppnName, ppnPosition=$ppnPosition, minimumValue=$minimumValue, maximumValue=$maximumValue, hasNonNanDataPoint=$hasNonNanDataPoint, isAreaGraph=$isAreaGraph)"
    }
}
