/*
 * As a data class, its equality, hashCode and copy cover only namedGroups and not the inherited
 * state.
 */
package models

data class AssetHistory(var namedGroups: MutableList<NamedGroup>) :  BaseModel(STATE.UNINITIALIZED())
