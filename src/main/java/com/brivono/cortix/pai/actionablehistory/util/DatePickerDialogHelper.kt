/*
 * Creates a date picker dialog preselected to the current date, as read from the default Calendar
 * instance, with the caller's listener attached.
 */
package com.brivono.cortix.pai.actionablehistory.util

import android.app.DatePickerDialog
import android.content.Context
import java.util.Calendar

object DatePickerDialogHelper {

    fun getDatePickerDialog(
        context: Context,
        listener: DatePickerDialog.OnDateSetListener
    ): DatePickerDialog {
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, as DatePickerDialog expects, so no adjustment is needed;
        // March is 2.
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        return DatePickerDialog(context, listener, year, month, day)
    }

}
