// Stand-in for Google Play services tasks (com.google.android.gms.tasks), because the served Firebase
// Remote Config client that returns them fetches only from its own servers, which cannot be reached
// or pointed here; the remote-config stand-in returns these tasks.
package com.google.android.gms.tasks;

/** The result of an operation that completes later, on the main thread. */
public abstract class Task<TResult> {

    public abstract boolean isSuccessful();

    public abstract TResult getResult();

    /** Calls the listener on the main thread once the task is complete. */
    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);
}
