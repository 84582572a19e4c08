/*
 * Holds one Value together with its date, which is kept as text.
 */
package models

data class GraphDataPoint (

    val dataPoint: Value,
    val date: String
){}
