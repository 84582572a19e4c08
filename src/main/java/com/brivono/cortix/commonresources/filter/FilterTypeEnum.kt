/*
 * Declares two constants, SELECT_ALL and SELECT_ANYONE, with no further behaviour.
 */
package com.brivono.cortix.commonresources.filter

enum class FilterTypeEnum{
    SELECT_ALL,
    SELECT_ANYONE
}
