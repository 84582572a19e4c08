/*
 * Checks that UnitHandler.processCortixValue returns the converted number and its display unit for
 * a value's family. Under unit1, metric values and units are kept. Under unit2, Celsius becomes
 * Fahrenheit, kPa becomes PSIG, L/s becomes US gal/min, and kW stays unchanged.
 */
package util

import models.Value
import org.junit.Assert.assertEquals
import org.junit.Test

class UnitHandlerTest {
    private fun check(expected: Double, display: String, value: Double, family: String, unit: String) {
        val (converted, shown) = UnitHandler.processCortixValue(Value(value, family), unit)
        assertEquals(expected, converted, 1e-6)
        assertEquals(display, shown)
    }

    @Test
    fun unit1KeepsMetricValues() {
        check(100.0, "DegC", 100.0, "TEMPERATURE", "unit1")
        check(50.0, "kPa", 50.0, "PRESSURE", "unit1")
        check(2.0, "LPS", 2.0, "FLOW LIQUID", "unit1")
    }

    @Test
    fun unit2ConvertsTemperaturePressureAndFlow() {
        check(212.0, "DegF", 100.0, "TEMPERATURE", "unit2")
        // A temperature difference scales by 1.8 with no 32 offset, so 10 gives 18.
        check(18.0, "DegF", 10.0, "DIFFERENTIAL TEMPERATURE", "unit2")
        check(1.0, "PSIG", 6.89476, "PRESSURE", "unit2")
        // 2 L/s × about 15.850 gives about 31.70 US gallons per minute.
        check(31.7007484, "USGPM", 2.0, "FLOW LIQUID", "unit2")
        check(7.0, "kW", 7.0, "ELECTRIC POWER", "UNIT2")
    }
}
