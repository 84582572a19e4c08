/*
 * Wraps a mutable list of GroupParameter entries and passes STATE.UNINITIALIZED() to BaseModel on
 * construction.
 */
package models

data class GroupParameterCollection(var groupParameters: MutableList<GroupParameter>) : BaseModel(STATE.UNINITIALIZED()){}
