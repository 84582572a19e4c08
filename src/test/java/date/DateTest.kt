/*
 * Checks that Date parses a day to local midnight and that adjacent days differ by 86 400 000 ms.
 * It also checks that Date's current time falls between two clock readings and that DateUtil
 * counts one whole day across a clock change.
 */
package date

import com.brivono.cortix.commonresources.utils.utils.DateUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Calendar
import java.util.TimeZone

class DateTest {
    @Test
    fun parsesDayToLocalMidnight() {
        val expected = Calendar.getInstance().apply { clear(); set(2024, Calendar.MARCH, 5) }.timeInMillis
        assertEquals(expected, Date().getDateInMillis("2024-03-05"))
        assertEquals(86_400_000L, Date().getDateInMillis("2024-01-02") - Date().getDateInMillis("2024-01-01"))
    }

    @Test
    fun givesTheCurrentTime() {
        val before = System.currentTimeMillis()
        val now = Date().getTimeInMilliSeconds()
        assertTrue(now in before..System.currentTimeMillis())
    }

    @Test
    fun countsWholeDaysAcrossTheClockChange() {
        val zone = TimeZone.getDefault()
        // The default zone is swapped for this test and restored in finally, so later tests see
        // the original zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"))
        try {
            // In Berlin, 2024-03-31 is the spring-forward day, so this span lasts 23 hours yet
            // must still count as one day.
            assertEquals(1, DateUtil.getDiffDays("2024-04-01", "2024-03-31"))
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}
