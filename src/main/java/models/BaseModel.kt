/*
 * Open base class giving each model a mutable instanceState of type STATE.
 */
package models

open class BaseModel(var instanceState: STATE)
