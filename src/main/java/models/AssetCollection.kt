/*
 * Holds a mutable list of assets and gives it a model state that starts uninitialized.
 */
package models

class AssetCollection(val assets: MutableList<Asset>) : BaseModel(STATE.UNINITIALIZED())
