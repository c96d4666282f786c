/*
 * Contract for a step that moves or changes one grid view for a given eased time value.
 */
package com.jalvaza.launcher3d.view.allapps.action;

import com.jalvaza.gl.view.GLView;

public interface Action {
    public void apply(GLView view, float interpolatedTime);
}
