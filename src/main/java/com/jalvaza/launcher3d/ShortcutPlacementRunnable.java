/*
 * Moves a WidgetViewDelegate out of a drag container and into the workspace at index when run.
 */
package com.jalvaza.launcher3d;

import com.jalvaza.gl.view.GLView;
import com.jalvaza.launcher3d.view.DragObject;
import com.jalvaza.launcher3d.widget.WidgetViewDelegate;

class ShortcutPlacementRunnable
  implements Runnable
{
  private final DragObject container;
  private final int index;
  final Launcher launcher;
  private final WidgetViewDelegate info;

  ShortcutPlacementRunnable(Launcher paramLauncher, DragObject paramDragLayer, WidgetViewDelegate paramTextView, int paramInt)
  {
    this.launcher = paramLauncher;
    this.container = paramDragLayer;
    this.info = paramTextView;
    this.index = paramInt;
  }

  public void run()
  {
    // info must also be a GLView, or both casts throw ClassCastException; removal comes first, so
    // the view leaves the container before the workspace holds it.
    this.container.removeItemView((GLView) this.info);
    this.launcher.workspace.addInScreen((GLView) this.info, this.index);
  }
}
