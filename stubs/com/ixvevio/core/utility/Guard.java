// Stand-in for the IxveVio chart library's core (com.ixvevio.core), because the library is not
// served by any registry and only part of its core is in the repo: the piece the given core files use.
package com.ixvevio.core.utility;

/** Argument checks. */
public final class Guard {

    private Guard() {
    }

    /** Throws IllegalArgumentException with the given message when value is null. */
    public static void notNull(Object value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
    }
}
