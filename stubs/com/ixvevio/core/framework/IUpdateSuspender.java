// Stand-in for the IxveVio chart library's core (com.ixvevio.core), because the library is not
// served by any registry and only part of its core is in the repo: the piece the given core files use.
package com.ixvevio.core.framework;

/** Holds a target's updates while open; disposing it resumes the target. */
public interface IUpdateSuspender extends IDisposable {
    boolean isSuspended();
}
