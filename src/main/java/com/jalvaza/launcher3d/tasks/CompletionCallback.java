/*
 * Single-method callback that DelayedTaskQueue notifies once its pending tasks drain.
 */
package com.jalvaza.launcher3d.tasks;

public interface CompletionCallback {
      public void onComplete();
}
