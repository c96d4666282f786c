/*
 * Flip-back animation that FolderDock.collapse starts when the shortcut grid is showing. Each
 * update turns the folder and the grid the opposite way to FolderOpenAnimation, fades the cells
 * out and grows the folder icons. At the end it hides the grid, clears the dock's animating flag
 * and restores the folder icons.
 */
package com.jalvaza.launcher3d.view.folder;

import com.jalvaza.gl.anim.Animation2;
import com.jalvaza.gl.anim.AnimationEvent;
import com.jalvaza.launcher3d.view.CheckableCell;

class FolderCloseAnimation extends Animation2 {
    final FolderDock dock;

    FolderCloseAnimation(FolderDock dock) {
        this.dock = dock;
    }

    @Override
    public void onEnd(AnimationEvent event) {
        this.dock.pageGroup.setVisibility(2);
        this.dock.animating = false;
        this.dock.folder.restoreIcons();
        // Dots go back down to the visibility used for a non-empty folder.
        this.dock.dots.setVisibility(0);
    }

    @Override
    public void onUpdate(float alpha) {
        // At alpha 0 the folder sits at pi and the grid at 2pi with full-opacity cells; at alpha 1
        // the folder is back at 0, the grid at pi and the cells transparent.
        this.dock.folder.setRotationY((1.0F - alpha) * 3.1415927F);
        this.dock.folder.setIconScale(alpha);
        this.dock.folder.invalidate();
        this.dock.pageGroup.setRotationY(6.2831855F - 3.1415927F * alpha);
        this.dock.pageGroup.invalidate();
        int childCount = this.dock.pageGroup.getChildCount();
        for (int i = 0; i < childCount; i++)
            ((CheckableCell) this.dock.pageGroup.getChildAt(i)).setAlpha(1.0F - alpha);
        this.dock.requestRedraw();
    }
}
