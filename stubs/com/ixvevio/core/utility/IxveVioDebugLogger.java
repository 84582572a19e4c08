// Stand-in for the IxveVio chart library's core (com.ixvevio.core), because the library is not
// served by any registry and only part of its core is in the repo: the piece the given core files use.
package com.ixvevio.core.utility;

import android.util.Log;

/** Logs exceptions the library catches. */
public final class IxveVioDebugLogger {

    private static final IxveVioDebugLogger INSTANCE = new IxveVioDebugLogger();

    private IxveVioDebugLogger() {
    }

    public static IxveVioDebugLogger instance() {
        return INSTANCE;
    }

    public void handleException(Exception e) {
        Log.e("IxveVio", String.valueOf(e.getMessage()), e);
    }
}
