/*
 * Adds a batch of views to the dialog's app grid and places each at the cell stored in its layout
 * params, then redraws once.
 */
package com.jalvaza.launcher3d.view;

import com.jalvaza.gl.view.GLView;

import java.util.ArrayList;

class ItemRelayoutTask implements Runnable {
    final AddAppsDialog host;
    ArrayList<GLView> children;

    ItemRelayoutTask(AddAppsDialog host, ArrayList children) {
        this.host = host;
        this.children = children;
    }

    @Override
    public void run() {
        FolderPage container = this.host.appGrid;
        int total = this.children.size();
        for (int i = 0; i < total; i ++) {
            GLView child = (GLView) this.children.get(i);
            // Every child must carry FolderCellParams, or this cast throws.
            FolderCellParams lp = (FolderCellParams) child.getLayoutParams();
            child.setWorldBoundsEnabled(true);
            container.addChild(child);
            // Placed after addChild, at the cellX and cellY from its params.
            container.placeCell(child, lp.cellX, lp.cellY);
        }
        container.requestRedraw();
    }
}
