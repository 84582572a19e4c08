/*
 * Enum of named colours, each carrying its hex RGB string in rgb.
 */
package models

enum class Color(val rgb: String) {
    CortixGreen("#8DC63F"), CortixOrange("#F5841F"), CortixYellow("#FFE121"), CortixDarkGray("#A6A6A6"),
    CortixLightGray("#D4D4D4"), CortixDarkBlue("#0070C0"), CortixLightBlue("#99CEF0")
}
