package models

/**
 * Starts UNINITIALIZED. The assets reference cannot be reassigned.
 */
class AssetCollection(val assets: List<Asset>) : BaseModel(STATE.UNINITIALIZED())
