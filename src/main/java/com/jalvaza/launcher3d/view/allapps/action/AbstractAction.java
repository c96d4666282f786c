/*
 * Base for grid actions that keeps the AppGrid they act on, for use by subclasses.
 */
package com.jalvaza.launcher3d.view.allapps.action;

import com.jalvaza.launcher3d.view.allapps.AppGrid;

public abstract class AbstractAction implements Action {

    protected AppGrid host;

    public AbstractAction(AppGrid host) {
        this.host = host;
    }

}
