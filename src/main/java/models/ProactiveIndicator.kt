/*
 * Data class holding one indicator; pos alone is mutable and nullable.
 */
package models

data class ProactiveIndicator (
  val name: String,
  val unitOfMeasurement: String,
  val age: Double,
  val ppn: String,
  val state: String,
  val temp: Value,
  var pos: Int?

)
