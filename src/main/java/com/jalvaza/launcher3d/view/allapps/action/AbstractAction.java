package com.jalvaza.launcher3d.view.allapps.action;

import com.jalvaza.launcher3d.view.allapps.AllAppsHost;

/**
 * Base for actions that need the all-apps host.
 */
public abstract class AbstractAction implements Action {

    protected AllAppsHost host;

    public AbstractAction(AllAppsHost host) {
        this.host = host;
    }

}
