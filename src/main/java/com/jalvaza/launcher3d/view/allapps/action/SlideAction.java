/*
 * Slides a grid cell left as time runs. At time t its X offset is minus the surface width times t,
 * so 1 moves it one full width. The view must be a CheckableCell.
 */
package com.jalvaza.launcher3d.view.allapps.action;

import com.jalvaza.gl.view.GLView;
import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.view.CheckableCell;
import com.jalvaza.launcher3d.view.allapps.AppGrid;

public class SlideAction extends AbstractAction {

    public SlideAction(AppGrid host) {
        super(host);
    }

    @Override
    public void apply(GLView view, float interpolatedTime) {
        ((CheckableCell) view).setTranslateX(-Launcher.getSurfaceWidth()
                * interpolatedTime);
    }
}
