/*
 * Runnable that calls finishDrag on its DragView, which settles the items with distribution
 * enabled.
 */
package com.jalvaza.launcher3d.view;

class DragFinishRunnable implements Runnable {

    final DragView owner;

    DragFinishRunnable(final DragView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.finishDrag();
    }

}
