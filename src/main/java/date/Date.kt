/*
 * Converts a yyyy-MM-dd string to epoch milliseconds and reads the current time in milliseconds.
 */
package date

import java.text.SimpleDateFormat
import java.util.Calendar

class Date {

    fun getDateInMillis(dateInString: String): Long{

        return SimpleDateFormat("yyyy-MM-dd").parse(dateInString)?.time!!
    }

    fun getTimeInMilliSeconds(): Long{

        val cdt = Calendar.getInstance()
        
        return cdt.timeInMillis
    }

}
