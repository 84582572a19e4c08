/*
 * Converts a reading to the unit system the caller selects and returns it with its display label.
 * A fixed JSON table maps each unit system to labels for each kind of quantity. The reading's
 * unitOfMeasurement picks the quantity, and the label found decides whether a conversion applies.
 * The table is parsed on every call, so there is no shared mutable state and no call order to
 * follow.
 */
package util

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import models.Value

class UnitHandler{
    companion object{
        /**
         * Top-level keys must be lowercase because the selected unit is lowercased before lookup.
         * The "unit2" table differs from "unit1" only in its temperature, pressure and liquid-flow
         * labels, so only those lead to conversion. The no-unit quantities map to an empty label.
         */
        private val uomJson = """{
    "unit1": {
        "TEMPERATURE": "DegC",
        "DIFFERENTIAL TEMPERATURE": "DegC",
        "HUMIDITY": "%",
        "PRESSURE": "kPa",
        "AIR PRESSURE": "Pa",
        "PERCENTAGE": "%",
        "FLOW LIQUID": "LPS",
        "FLOW AIR": "CFM",
        "CONCENTRATION": "PPM",
        "ELECTRIC VOLTAGE": "V",
        "ELECTRIC CURRENT": "A",
        "ELECTRIC ENERGY": "kWh",
        "ELECTRIC POWER": "kW",
        "HEAT ENERGY": "BTU",
        "APPARENT POWER": "kVA",
        "REACTIVE POWER": "kVAR",
        "REACTIVE ENERGY": "kVARh",
        "VOLUME": "I",
        "AREA": "Sqm",
        "LUMINOUS FLUX": "lm",
        "ILLUMINANCE": "ftcd",
        "ILLUMINANCE LUX": "lux",
        "REFRIGERATION": "TR",
        "LENGTH": "m",
        "MASS": "kg",
        "DENSITY": "kg/m3",
        "FREQUENCY": "Hz",
        "ROTATIONAL SPEED": "RPM",
        "TIME": "Hr(s)",
        "DIGITAL_INFORMATION_UNIT": "MB",
        "PRECIPITATION": "mm",
        "ATMOSPHERIC PRESSURE": "hPa",
        "DISTANCE": "m",
        "SPEED": "m/s",
        "CALENDER_DAYS": "days",
        "BINARY_NOUNITS": "",
        "ANALOG_NOUNITS": "",
        "STRING_NOUNITS": "",
        "SAMPLECOUNT_HR": "Smpl/Hr",
        "SAMPLECOUNT_DAY": "Smpl/Day"
    },
    "unit2": {
        "TEMPERATURE": "DegF",
        "DIFFERENTIAL TEMPERATURE": "DegF",
        "HUMIDITY": "%",
        "PRESSURE": "PSIG",
        "AIR PRESSURE": "Pa",
        "PERCENTAGE": "%",
        "FLOW LIQUID": "USGPM",
        "FLOW AIR": "CFM",
        "CONCENTRATION": "PPM",
        "ELECTRIC VOLTAGE": "V",
        "ELECTRIC CURRENT": "A",
        "ELECTRIC ENERGY": "kWh",
        "ELECTRIC POWER": "kW",
        "HEAT ENERGY": "BTU",
        "APPARENT POWER": "kVA",
        "REACTIVE POWER": "kVAR",
        "REACTIVE ENERGY": "kVARh",
        "VOLUME": "I",
        "AREA": "Sqm",
        "LUMINOUS FLUX": "lm",
        "ILLUMINANCE": "ftcd",
        "ILLUMINANCE LUX": "lux",
        "REFRIGERATION": "TR",
        "LENGTH": "m",
        "MASS": "kg",
        "DENSITY": "kg/m3",
        "FREQUENCY": "Hz",
        "ROTATIONAL SPEED": "RPM",
        "TIME": "Hr(s)",
        "DIGITAL_INFORMATION_UNIT": "MB",
        "PRECIPITATION": "mm",
        "ATMOSPHERIC PRESSURE": "hPa",
        "DISTANCE": "m",
        "SPEED": "m/s",
        "CALENDER_DAYS": "days",
        "BINARY_NOUNITS": "",
        "ANALOG_NOUNITS": "",
        "STRING_NOUNITS": "",
        "SAMPLECOUNT_HR": "Smpl/Hr",
        "SAMPLECOUNT_DAY":  "Smpl/Day"
    }
}
"""

        /**
         * Returns the value unchanged with an empty label when the selected unit or the quantity
         * is missing from the table. Quantity keys are matched case-sensitively.
         */
        fun processCortixValue(value: Value, selectedUnit: String): Pair<Double, String>{
            try {
                val jsonObject = Json { isLenient = true}.parseToJsonElement(uomJson).jsonObject
                val unit = jsonObject[selectedUnit.lowercase()]
                val uomMap = unit?.jsonObject
                // A null unitOfMeasurement looks up the key "", which the table lacks, so the
                // label becomes "".
                val display = uomMap?.get(value.unitOfMeasurement?:"")?.jsonPrimitive?.content?:""
                // For example, unit2 with TEMPERATURE 100 gives "DegF" and the value 212.
                return when(display.lowercase()){
                    "degf" -> if (value.unitOfMeasurement != "DIFFERENTIAL TEMPERATURE") {
                        Pair(celsiusToFarhen(value.value), display)
                    } else{
                        Pair(differentialCelsiusToFarhen(value.value), display)
                    }
                    "usgpm" -> Pair(lpsToUsgpm(value.value), display)
                    "psig" -> Pair(kpaToPSIG(value.value), display)
                    else -> Pair(value.value, display)
                }
            } catch (e: Exception){
                // Parsing and JsonObject cast failures reach the caller unchanged.
                throw e
            }
        }

        private fun celsiusToFarhen(value: Double): Double{
            // value * 9 is already a Double, so 9/5 is not integer division; 25 becomes 77.
            return (value * 9/5) + 32
        }

        private fun differentialCelsiusToFarhen(value: Double): Double {
          return value * 1.8
        }

        private fun kpaToPSIG(value: Double): Double{
            // Divides by the kPa in one psi, so 100 kPa becomes about 14.5.
            return value / 6.89476
        }

        private fun lpsToUsgpm(value: Double): Double{
            // Multiplies by the US gallons per minute in one litre per second, so 2 LPS becomes
            // about 31.7.
            return value * 15.8503742
        }
    }
}
