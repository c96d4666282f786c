/*
 * Walks every face of the dock's cube, and each face's items in order, and stops at the first item
 * the pulse filter matches; nothing further is done with it. DockSpace.postItemScan posts it to
 * the view's handler.
 */
package com.jalvaza.launcher3d.view.dock;

import com.jalvaza.gl.view.GLView;
import com.jalvaza.launcher3d.view.effect.PulseFilter;

/**
 * Dock space item scanner.
 */
class ItemScanTask implements Runnable {
    final DockSpace dock;
    private final PulseFilter target;

    ItemScanTask(DockSpace dockSpace, PulseFilter pulseFilter) {
        this.dock = dockSpace;
        this.target = pulseFilter;
    }

    @Override
    public void run() {
        DockCube cube = dock.pageGroup;
        final int pageCount = cube.getChildCount();
        for (int i = 0; i < pageCount; i++) {
            DockFace page = cube.getFace(i);
            final int childCount = page.getChildCount();
            for (int j = 0; j < childCount; j++) {
                final GLView item = page.getChildAt(j);
                if (target.matches(item)) {
                    return;
                }
            }
        }
    }
}
