/*
 * Forwards each apply call to a single SlideAction made at construction, so every view passed in
 * is moved by that same rule.
 */
package com.jalvaza.launcher3d.view.allapps.action;

import com.jalvaza.gl.view.GLView;
import com.jalvaza.launcher3d.view.allapps.AppGrid;

public class ActionRunner {

    private Action action;
    private AppGrid host;

    public ActionRunner(AppGrid host) {
        this.host = host;

        action = new SlideAction(host);
    }

    public void apply(GLView view, float interpolatedTime){
        action.apply(view, interpolatedTime);
    }

}
