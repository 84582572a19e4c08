// Stand-in for the IxveVio chart library's core (com.ixvevio.core), because the library is not
// served by any registry and only part of its core is in the repo: the piece the given core files use.
package com.ixvevio.core.framework;

/** A target whose updates can be suspended and resumed (see UpdateSuspender). */
public interface ISuspendable {
    IUpdateSuspender suspendUpdates();

    void decrementSuspend();

    void resumeUpdates(IUpdateSuspender suspender);
}
