package com.jalvaza.launcher3d.view.folder;

import android.view.MotionEvent;

import com.jalvaza.gl.input.TouchPoint;
import com.jalvaza.gl.view.GLView;
import com.jalvaza.launcher3d.view.CheckableCell;

/**
 * Touch layer above the shortcut cells. It consumes every event it receives.
 */
class FolderTouchHandler extends GLView {
    final FolderDock dock;

    FolderTouchHandler(FolderDock dock) {
        this.dock = dock;
    }

    // an item is launched only when released over the cell it was pressed on
    @Override
    protected boolean handleTouch(MotionEvent event) {
        TouchPoint touchPoint = getEngine().getRenderEngine().getTouchPoint();
        int action = event.getAction();
        // ACTION_DOWN records the cell under the finger, or 0 when no cell was hit.
        if (action == MotionEvent.ACTION_DOWN) {
            int childCount = this.dock.pageGroup.getChildCount();
            boolean hit = false;
            for (int i = 0; i < childCount; i++) {
                CheckableCell cell = (CheckableCell) this.dock.pageGroup.getChildAt(i);
                if (cell.hitTest(touchPoint)) {
                    this.dock.launchingItem = cell.getLayoutId();
                    hit = true;
                    break;
                }
            }
            if (!hit)
                this.dock.launchingItem = 0;
            return true;
        }
        // A cancel never counts as a release over a cell.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            int childCount = action == MotionEvent.ACTION_UP ? this.dock.pageGroup.getChildCount() : 0;
            int layoutId = 0;
            for (int i = 0; i < childCount; i++) {
                CheckableCell cell = (CheckableCell) this.dock.pageGroup.getChildAt(i);
                if (cell.hitTest(touchPoint)) {
                    layoutId = cell.getLayoutId();
                    break;
                }
            }
            // A press and a release both outside the cells match 0, and launchItem(0) only clears
            // the state.
            if (layoutId == this.dock.launchingItem)
                this.dock.launchItem(this.dock.launchingItem);
            return true;
        }
        return true;
    }
}
