// Stand-in for Google Play services tasks (com.google.android.gms.tasks), because the served Firebase
// Remote Config client that returns them fetches only from its own servers, which cannot be reached
// or pointed here; the remote-config stand-in returns these tasks.
package com.google.android.gms.tasks;

/** Told when a task completes, with success or failure. */
public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
