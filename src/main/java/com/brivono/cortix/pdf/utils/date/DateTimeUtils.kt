/*
 * Formats epoch milliseconds in the default time zone, either as locale-style text or as a fixed
 * pattern.
 */
package com.brivono.cortix.pdf.utils.date

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateTimeUtils {

    companion object {

        fun getDateTime(timeInMillis: Long, locale: Locale): String {
            val format =
                SimpleDateFormat.getDateTimeInstance(SimpleDateFormat.LONG, SimpleDateFormat.SHORT, locale)
            return format.format(Date(timeInMillis))
        }

        /**
         * Produces underscore-separated text: a two-digit day, the full month name, a four-digit
         * year, and the hour and minute on a 24-hour clock.
         */
        fun getDateTimeFormat(timeInMillis: Long, locale: Locale): String {
            val format =
                SimpleDateFormat("dd_MMMM_yyyy_HH_mm", locale)
            return format.format(Date(timeInMillis))
        }
    }

}
