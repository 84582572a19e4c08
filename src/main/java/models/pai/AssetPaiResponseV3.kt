/*
 * Holds one site's processed timestamp, contract code and asset list as a serializable model.
 */
package models.pai

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key siteId fills siteUuid.
 */
@Serializable
data class AssetPaiResponseV3(
    @SerialName("siteId") val siteUuid: String,
    val siteLastProcesedTs: String,
    val contractCode: String,
    val assets: List<AssetPAIDetails>,
)
