/*
 * A numeric value paired with an optional unit of measurement.
 */
package models

data class Value(val value: Double, val unitOfMeasurement: String?)
