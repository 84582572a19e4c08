/*
 * Holds one asset's identifiers, nullable load, running-since and uptime readings, and position
 * and uptime indicator strings, with optional template, history and indicator data that default to
 * null.
 */
package models

/**
 * Being a data class, equals, hashCode, toString and copy cover every constructor property, the
 * private ones included; reassigning template therefore changes the hash of an asset already
 * stored in a hash-based collection.
 */
data class Asset(
    val assetName: String,
    val assetUUID: String,
    val assetId: String,
    val load: Value?,
    val runningSince: Value?,
    val uptime: Value?,
    val tss: String?,
    var template: ServiceTemplateContainer? = null,
    private val indicatorTemplate: List<AssetTemplate>? = null,
    private val assetHistory: AssetHistory? = null,
    private val historyTemplate: List<HistoryTemplate>? = null,
    private val proactiveIndicatorTemplate: List<ProactiveIndicatorTemplate>? = null,
    private val selectedTimeAxis: String? = null,
    val position2Mi: String?,
    val position2State: String?,
    val position4Mi: String?,
    val position4State: String?,
    val uptimeMi: String?,
    val uptimeState: String?,
    val appliedFilterState: String?,
    private val masterIndicatorCollection: MasterIndicatorCollection? = null,
)
