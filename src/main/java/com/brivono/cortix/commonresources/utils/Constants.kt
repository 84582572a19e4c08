/*
 * Holds one shared string key, CALENDER_DAYS, whose value equals its name.
 */
package com.brivono.cortix.commonresources.utils

object Constants {
    val CALENDER_DAYS = "CALENDER_DAYS"
}
