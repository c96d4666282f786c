/*
 * Moves a widget view out of a drag container and into the workspace at the given index, as a task
 * that can be posted for later.
 */
package com.jalvaza.launcher3d;

import com.jalvaza.launcher3d.view.DragObject;
import com.jalvaza.launcher3d.widget.WidgetHostTouchView;

class ItemPlacementRunnable
  implements Runnable
{
  private final DragObject container;
  private final int index;
  final Launcher launcher;
  private final WidgetHostTouchView info;

  ItemPlacementRunnable(Launcher paramLauncher, DragObject paramDragLayer, WidgetHostTouchView paramTextView, int paramInt)
  {
    this.launcher = paramLauncher;
    this.container = paramDragLayer;
    this.info = paramTextView;
    this.index = paramInt;
  }

  public void run()
  {
    // The view is detached from the drag container before the workspace adds it, so it is never
    // held by both at once.
    this.container.removeItemView(this.info);
    this.launcher.workspace.addInScreen( this.info, this.index);
  }
}
