/*
 * Describes one asset and its list of insight details as a record that kotlinx serialization can
 * read and write as JSON.
 */
package models.pai

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties with default values may be left out of decoded input, in which case they take those
 * defaults.
 */
@Serializable
data class AssetPAIDetails(
    @SerialName("assetId")
    val uuid: String?,
    @SerialName("siteId")
    private var siteUuid: String? = null,
    private var siteLastProcesedTs: String? = null,
    private var contractCode: String? = null,
    val serialNum: String?,
    val desc: String?,
    var pai: List<InsightDetails>?,
    private var actionCount: Int = 0,
    private var system: String?,
    val asset: String?,
    val assetCategory: AssetCategory
)
