/*
 * Wraps a replaceable list of master indicators and gives it a model state that starts
 * uninitialized.
 */
package models

class AssetCategoryMasterIndicatorCollection(var masterIndicators:List<AssetMasterIndicator>)
    : BaseModel(STATE.UNINITIALIZED())
