/*
 * Logging contract with two tagged methods, one taking an Error and one a String.
 */
package interfaces.logger

interface ILogger {

    fun e(tag: String, error: Error)
    fun v(tag: String, message:String)
}
