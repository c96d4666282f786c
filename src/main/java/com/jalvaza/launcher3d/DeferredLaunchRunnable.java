/*
 * Wraps one intent launch so it can be posted and run later; running it launches through the
 * launcher, then clears the launcher's pending intent slot.
 */
package com.jalvaza.launcher3d;

import android.content.Intent;

import com.jalvaza.gl.view.GLView;

class DeferredLaunchRunnable
  implements Runnable
{
  private final Intent intent;
  final Launcher launcher;
  private final Object tag;
  private final GLView item;

  DeferredLaunchRunnable(Launcher paramLauncher, GLView paramGLView, Intent paramIntent, Object paramObject)
  {
    this.launcher = paramLauncher;
    this.item = paramGLView;
    this.intent = paramIntent;
    this.tag = paramObject;
  }

  public void run()
  {
    this.launcher.launchIntent(this.item, this.intent, this.tag);
    // This runs only after launchIntent returns, so if the launch throws, pendingIntent stays set.
    this.launcher.pendingIntent = null;
  }
}
