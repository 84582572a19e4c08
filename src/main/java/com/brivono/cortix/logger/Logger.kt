package com.brivono.cortix.logger

import android.util.Log
import interfaces.logger.ILogger

/**
 * The app's one ILogger: errors and verbose messages go to the Android log under the caller's tag.
 */
class Logger private constructor() : ILogger {

    override fun e(tag: String, error: Error) {
        Log.e(tag, error.message ?: error.toString(), error)
    }

    override fun v(tag: String, message: String) {
        Log.v(tag, message)
    }

    companion object {
        private val instance = Logger()

        @JvmStatic
        fun getInstance(): Logger = instance
    }
}
