/*
 * Formats a Value with its unit for display, and hands nullable number and unit pairs to
 * UnitHandler for conversion into a user-selected unit.
 */
package com.brivono.cortix.commonresources.utils.utils

import java.text.DecimalFormat
import kotlin.Pair
import models.Value
import util.UnitHandler

class UOMUtil {
    companion object {
        @JvmStatic
        fun getPITitle(value: Value): String {
            // Keeps at most two decimals and drops trailing zeros, so 10.0 with unit kg gives "10
            // kg"; a NaN value shows only the unit.
            val df = DecimalFormat("###.##")
            return when {
                java.lang.Double.isNaN(value.value) -> value.unitOfMeasurement ?: ""
                else -> (df.format(value.value)).toString() + ' '.toString() +
                        (value.unitOfMeasurement ?: "")
            }
        }

        @JvmStatic
        fun processUnit(value: Double?, value1: String?, userSelectedUnit: String): Pair<Double, String> {
            // A null number becomes 0.0 and a null unit an empty string before conversion.
            return UnitHandler.processCortixValue(Value(value ?: 0.0, value1 ?: ""), userSelectedUnit)
        }
    }
}
