/*
 * Orders dock items by their DockFaceParams.order, ascending, for DockSpace.sortItems. For
 * example, orders 2 and 5 give -3, which places the first item earlier. Both views must carry
 * DockFaceParams, or the cast throws.
 */
package com.jalvaza.launcher3d.view.dock;

import com.jalvaza.gl.view.GLView;

import java.util.Comparator;

/**
 * Comparator for sorting items of dock.
 */
@SuppressWarnings("rawtypes")
class PositionComparator implements Comparator {
    final DockSpace dock;

    PositionComparator(DockSpace dockSpace) {
        this.dock = dockSpace;
    }

    public int comparePosition(GLView o1, GLView o2) {
        DockFaceParams lp1 = (DockFaceParams) o1.getLayoutParams();
        DockFaceParams lp2 = (DockFaceParams) o2.getLayoutParams();
        return lp1.order - lp2.order;
    }

    @Override
    public int compare(Object o1, Object o2) {
        GLView v1 = (GLView) o1;
        GLView v2 = (GLView) o2;
        return comparePosition(v1, v2);
    }
}
