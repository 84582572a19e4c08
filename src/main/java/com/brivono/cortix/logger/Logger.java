package com.brivono.cortix.logger;

import android.util.Log;

import interfaces.logger.ILogger;

/**
 * The app's logger: errors and verbose messages go to the Android log under the caller's tag.
 */
public class Logger implements ILogger {
    private static Logger instance;

    public static synchronized Logger getInstance() {
        if (instance == null) instance = new Logger();
        return instance;
    }

    @Override
    public void e(String tag, Error error) {
        Log.e(tag, String.valueOf(error.getMessage()), error);
    }

    @Override
    public void v(String tag, String message) {
        Log.v(tag, String.valueOf(message));
    }
}
