/*
 * Serializable measure record; every field is nullable and defaults to null, so absent JSON keys
 * still decode.
 */
package apiManager

import kotlinx.serialization.Serializable

@Serializable
data class MeasureValue(
    val displayName: String? = null,
    val measureID: String? = null,
    private val strValueType: String? = null,
    val strValues: List<String?>? = null,
    val values: List<Double?>? = null,
    val uom: String? = null
)
