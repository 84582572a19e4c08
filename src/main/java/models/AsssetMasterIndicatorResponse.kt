/*
 * Serializable response holding a compns string and an optional AssetMasterIndicator details list.
 */
package models

import kotlinx.serialization.Serializable

@Serializable
data class AsssetMasterIndicatorResponse(val compns: String, val details: List<AssetMasterIndicator>?, private val sb: String)
