/*
 * Writes debug messages to Logcat under the fixed tag kotlin_native.
 */
package apiManager.repository.impl

import android.util.Log

class Logger {
    fun logString(log: String){
        Log.d("kotlin_native", log)
    }
}
