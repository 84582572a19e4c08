/*
 * Groups asset details into lists keyed by string, for serialization.
 */
package models.pai

import kotlinx.serialization.Serializable

@Serializable
data class AssetPaiFilteredResponse(
    val assets: Map<String, List<AssetPAIDetails>>
)
