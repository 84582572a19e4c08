/*
 * Helpers for a days unit: a comparison against Constants.CALENDER_DAYS and a lookup of the
 * localized days label.
 */
package com.brivono.cortix.commonresources.utils.utils

import android.content.Context
import com.brivono.cortix.commonresources.R
import com.brivono.cortix.commonresources.utils.Constants

object UnitUtils {
    fun checkIfUnitIsDays(unit: String) : Boolean {
        return unit == Constants.CALENDER_DAYS
    }

    fun getLocalizedStringForDays(context: Context) : String {
        return context.getString(R.string.days)
    }
}
