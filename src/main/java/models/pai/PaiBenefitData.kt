/*
 * Serializable entry with required non-null fields; the private id still serializes, and count can
 * be reassigned.
 */
package models.pai

import kotlinx.serialization.Serializable

@Serializable
data class PaiBenefitData(
    private var id: String,
    val name: String,
    var count: Int
)
