/*
 * Carries one tile's serialized data: dimension values with their metadata, measure values keyed
 * by name, and load and translation flags.
 */
package apiManager

import kotlinx.serialization.Serializable

/**
 * Only partiallyTranslated has a default, so the other fields must appear in the input, possibly
 * as null, for decoding to succeed.
 */
@Serializable
data class TileResponse(
    var dimValues: Map<String, List<List<String?>>>?,
    var dimsMeta: Map<String, List<String>>?,
    var loaded: Boolean?,
    var loadedFromCache: Boolean?,
    var measureValues: Map<String, MeasureValue>?,
    var tileId: String?,
    var translated: Boolean?,
    var discriptiveID: Payload?,
    var partiallyTranslated:String?=null
)
