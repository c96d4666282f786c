/*
 * Dispatches launcher messages by their what code. Codes cover long or short toasts of msg.obj's
 * text, setting or clearing a window flag, applying a LauncherMessage, and first-run tips chosen
 * by arg1. Any code not listed is ignored.
 */
package com.jalvaza.launcher3d;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import com.jalvaza.launcher3d.activity.FirstRunGuide;
import com.jalvaza.launcher3d.model.LauncherMessage;

class LauncherHandler extends Handler
{
  final Launcher launcher;

  LauncherHandler(Launcher paramLauncher)
  {
    this.launcher = paramLauncher;
  }

  @Override
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    default:
      return;
    case 12579:
      // msg.obj must be non-null, because its toString() becomes the toast text, shown against the
      // application context.
      Toast.makeText(launcher.getApplication(), msg.obj.toString(), Toast.LENGTH_LONG).show();
      return;
    case 12580:
      Toast.makeText(launcher.getApplication(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
      return;
    case 12581:
      // arg1 == 1 switches the window to fullscreen, anything else leaves fullscreen
      if (msg.arg1 == 1)
      {
    	WindowManager.LayoutParams localLayoutParams2 = launcher.getWindow().getAttributes();
        // OR sets the 0x400 bit and keeps every other flag; the addFlags(256) call happens only on
        // this branch and nothing below clears it.
        localLayoutParams2.flags = (0x400 | localLayoutParams2.flags);
        launcher.getWindow().setAttributes(localLayoutParams2);
        launcher.getWindow().addFlags(256);
        return;
      }
      WindowManager.LayoutParams localLayoutParams1 = launcher.getWindow().getAttributes();
      // 0xFFFFFBFF is the complement of 0x400, so only the bit set above is cleared; for example,
      // flags 0x500 become 0x100.
      localLayoutParams1.flags = (0xFFFFFBFF & localLayoutParams1.flags);
      launcher.getWindow().setAttributes(localLayoutParams1);
      return;
    case 12585:
      // msg.obj must be a LauncherMessage, or the cast throws.
      Launcher.applyMessage(launcher, (LauncherMessage)msg.obj);
      return;
    case 12586:
      // arg1 picks the tip: 12600 shows the menu tip, 12601 shows the dock fling tip, and any
      // other value does nothing.
      if (msg.arg1 == 12600)
      {
        new FirstRunGuide(launcher).showMenuTip();
        return;
      }
      if (msg.arg1 == 12601)
      {
        new FirstRunGuide(launcher).showDockFlingTip();
      }
      return;
    }
  }
}
