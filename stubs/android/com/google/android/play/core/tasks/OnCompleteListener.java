/* Stand-in for Play Core's completion callback (Play Core is not served here). */
package com.google.android.play.core.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
