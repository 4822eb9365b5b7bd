/*
 * Stand-in for Play services' task callback (Play services are not served here).
 */
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
