/*
 * Holds a string value with a numeric id that defaults to zero.
 */
package com.brivono.cortix.databasemodels

data class GroupData(
    val id: Long = 0,
    val value: String,
)
