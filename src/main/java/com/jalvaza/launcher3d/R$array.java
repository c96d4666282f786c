/*
 * Holds three array-resource identifiers, 0x7f0c0000 through 0x7f0c0002, each value used once.
 */
package com.jalvaza.launcher3d;

@SuppressWarnings("all")
public final class R$array {
    public static final int dock_menu_name=0x7f0c0002;
    public static final int guidepage_allapps_settings_menus=0x7f0c0001;
    public static final int common_apps = 0x7f0c0000;
}
