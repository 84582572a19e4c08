/*
 * Converts between yyyy-MM-dd strings and epoch milliseconds, and counts whole days between dates.
 * Each method builds a fresh SimpleDateFormat, and the methods differ in time zone, which decides
 * where a day begins.
 */
package com.brivono.cortix.commonresources.utils.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

object DateUtil {
    /**
     * Parses in the device's default time zone, giving local midnight; text that cannot be parsed
     * throws ParseException to the caller.
     */
    fun getDateInMillis(dateInString: String): Long {
        val formatter = SimpleDateFormat("yyyy-MM-dd")
        var date: Date?
        date = formatter.parse(dateInString)
        return date!!.time
    }

    fun getDateTimeFromMilliSeconds(milliSeconds: Long, timeZone: String): String? {
        var timeZoneLocal = timeZone
        var texDate: String? = null
        try {
            // An empty zone id falls back to the device zone, and an unknown id makes
            // TimeZone.getTimeZone return GMT.
            if (timeZoneLocal.isEmpty()) {
                timeZoneLocal = Calendar.getInstance().timeZone.id
            }
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            sdf.timeZone = TimeZone.getTimeZone(timeZoneLocal)
            texDate = sdf.format(Date(milliSeconds))
        } catch (e: Exception) {
            // Formatting errors yield null
        }
        return texDate
    }
    
    /**
     * Subtracts end from start in UTC, so a start nine days after the end gives 9 and the reverse
     * gives -9. Null or bad input prints the exception and returns null.
     */
    fun getDiffDays(startDate: String?, endDate: String?): Int? {
        var days: Int? = null
        try {
            val formatter = SimpleDateFormat("yyyy-MM-dd")
            formatter.timeZone = TimeZone.getTimeZone("UTC")
            val sd: Date? = formatter.parse(startDate)
            val ed: Date? = formatter.parse(endDate)
            val difference: Long? = sd!!.time.minus(ed!!.time)
            val oneDay: Long = 24 * 60 * 60 * 1000
            days = difference?.div(oneDay)?.toInt()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return days
    }

    fun getNumberOfDays(
        date: String
    ): Int? {
        var days: Int? = null
        try {
            val formatter = SimpleDateFormat("yyyy-MM-dd")
            val given: Date? = formatter.parse(date)
            val currentTime: Long = System.currentTimeMillis()
            val tz = TimeZone.getDefault()
            // Adding each instant's local offset compares wall-clock times. Truncating division
            // then makes the given day itself give 0 and the day before give 1. Bad input returns
            // null.
            val difference: Long? = currentTime + tz.getOffset(currentTime) - (given!!.time + tz.getOffset(given!!.time))
            val oneDay: Long = 24 * 60 * 60 * 1000 // Assuming there are 24 hours in a day
            days = difference?.div(oneDay)?.toInt()
        } catch (e: Exception) {
        }
        return days
    }
}
