/*
 * Tracks nested suspensions per target in a static map shared by all instances and guarded by one
 * lock. Creating an instance adds one to its target's count; dispose calls decrementSuspend on the
 * target, subtracts one, and at zero removes the entry and, unless resumeTargetOnClose was turned
 * off, calls resumeUpdates with this instance. using runs an action inside such a suspension and
 * hands any exception to the debug logger.
 */
package com.ixvevio.core.framework;

import com.ixvevio.core.utility.IxveVioDebugLogger;

import java.util.HashMap;
import java.util.Map;

public final class UpdateSuspender extends DisposableBase implements IUpdateSuspender {

    public static boolean getIsSuspended(ISuspendable suspendable) {
        synchronized (LOCK) {
            final Integer res = suspendCounts.get(suspendable);
            // A missing entry means not suspended, since dispose removes entries whose count
            // returns to zero.
            return res != null && res != 0;
        }
    }

    public static void using(ISuspendable suspendable, Runnable action) {
        try (IUpdateSuspender disposable = suspendable.suspendUpdates()) {
            action.run();
        } catch (Exception e) {
            IxveVioDebugLogger.instance().handleException(e);
        }
    }

    private final ISuspendable suspendable;
    private boolean resumeTargetOnClose = true;

    public UpdateSuspender(ISuspendable suspendable) {
        this.suspendable = suspendable;
        this.resumeTargetOnClose = true;
        synchronized (LOCK) {
            // The first suspension of a target seeds a 0 count so incrementCount can read and
            // unbox it.
            if (!suspendCounts.containsKey(suspendable)) {
                suspendCounts.put(suspendable, 0);
            }

            incrementCount(suspendable);
        }
    }

    public final boolean getResumeTargetOnClose() {
        return this.resumeTargetOnClose;
    }

    public final void setResumeTargetOnClose(final boolean value) {
        this.resumeTargetOnClose = value;
    }

    @Override
    public boolean isSuspended() {
        return getIsSuspended(this.suspendable);
    }

    @Override
    public void dispose() {
        synchronized (LOCK) {
            suspendable.decrementSuspend();
            int newCount = decrementCount(suspendable);
            if (newCount == 0) {
                suspendCounts.remove(suspendable);
                if (resumeTargetOnClose) {
                    // Runs while LOCK is held, so no other count change can happen until the
                    // target's resume returns.
                    suspendable.resumeUpdates(this);
                }
            }
        }
    }


    private static final Object LOCK = new Object();
    private static final Map<ISuspendable, Integer> suspendCounts = new HashMap<>();

    private static void incrementCount(ISuspendable key) {
        suspendCounts.put(key, suspendCounts.get(key) + 1);
    }

    private static int decrementCount(ISuspendable key) {
        int newCount = suspendCounts.get(key) - 1;
        suspendCounts.put(key, newCount);
        return newCount;
    }
}
