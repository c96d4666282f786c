package com.jalvaza.launcher3d.tasks;

import com.jalvaza.engine.TimedTask;
import com.jalvaza.gl.Task;
import com.jalvaza.render.TaskUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base TimedTask that runs one queued task per tick and reports once through its
 * CompletionCallback after the queue has drained.
 */
public class DelayedTaskQueue extends TimedTask {

      /**
       * Copy-on-write list, so each remove(0) replaces the backing array and iteration elsewhere
       * never hits a concurrent modification.
       */
      private List<Task> pendingTasks = new CopyOnWriteArrayList<Task>();

      private CompletionCallback callback = null;

      public DelayedTaskQueue(boolean isActive) {
            super(isActive);
      }

      // Runs one pending task per tick; once the queue is empty the callback
      // fires a single time and the queue deactivates itself.
      @Override
      public void onTick(long timeDelta, long howMuch) {

            if (!pendingTasks.isEmpty()) {
                  Task t = pendingTasks.remove(0);
                  TaskUtils.run(t);
            } else {
                  if (callback != null) {
                        callback.onComplete();
                        // Clearing the callback before deactivating means onComplete runs at most
                        // once per setCallback; with no callback set, an empty queue stays active
                        // and idles.
                        callback = null;
                        this.setActive(false);
                  }
            }
      }

      public void setCallback(CompletionCallback callback) {
            this.callback = callback;
      }
}
