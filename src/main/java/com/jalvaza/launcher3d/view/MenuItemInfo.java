/*
 * Immutable pair of an action id and its icon; refreshMenu applies them as a child's layout id and
 * texture.
 */
package com.jalvaza.launcher3d.view;

import com.jalvaza.gl.Task;

class MenuItemInfo {
    final Task icon;
    final int type;

    public MenuItemInfo(int type, Task icon) {
        this.type = type;
        this.icon = icon;
    }

}
