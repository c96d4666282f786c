/*
 * Runs a dock menu button's action after a click posted by DockMenu.visit. It first clears the
 * menu's pressedItem so the next click is accepted, then switches on the button's layout id, which
 * addIcons sets to the drawable id. Camera, clock, gallery, calculator and calendar hide the menu
 * and try their component lists through launchFirstAvailable. The two settings entries hide the
 * menu and open either the system settings or the launcher's own settings, the latter for result
 * with request code 15. The application-settings and all-apps entries start through
 * startActivitySafely without hiding the menu.
 */
package com.jalvaza.launcher3d.view.dock;

import android.content.Intent;

import com.jalvaza.gl.AppContext;
import com.jalvaza.gl.view.GLView;
import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.R;
import com.jalvaza.launcher3d.view.MyLauncherSettings;
import com.jalvaza.store.AllManageTab;

/**
 * Menu item click handler.
 */
class MenuItemClick implements Runnable {
    final DockMenu owner;
    private final GLView item;

    MenuItemClick(DockMenu menu, GLView child) {
        this.owner = menu;
        this.item = child;
    }

    @Override
    public void run() {
        owner.pressedItem = null;
        int rid = item.getLayoutId();
        switch (rid) {
            case R.drawable.dc_launcher_camera:
                owner.dockSpace.hideMenu();
                owner.launchFirstAvailable(owner.cameraApps, false);
                break;
            case R.drawable.dc_launcher_clock:
                owner.dockSpace.hideMenu();
                owner.launchFirstAvailable(owner.clockApps, false);
                break;
            case R.drawable.dc_launcher_mitem:
                Intent manager = new Intent("android.settings.APPLICATION_SETTINGS");
                owner.dockSpace.getLauncher().getLauncher()
                        .startActivitySafely(manager);
                break;
            case R.drawable.dc_launcher_gallery:
                owner.dockSpace.hideMenu();
                owner.launchFirstAvailable(owner.galleryApps, false);
                break;
            case R.drawable.dc_launcher_settings:
                owner.dockSpace.hideMenu();
                Intent intent = new Intent("android.settings.SETTINGS");

                Launcher.getInstance().startActivity(intent);
                break;
            case R.drawable.dc_launcher_allapps:
                Intent intent4 = new Intent(AppContext.getContext(),
                        AllManageTab.class);
                owner.dockSpace.getLauncher().getLauncher()
                        .startActivitySafely(intent4);
                break;
            case R.drawable.dc_launcher_calculator:
                owner.dockSpace.hideMenu();
                owner.launchFirstAvailable(owner.calculatorApps, false);
                break;
            case R.drawable.dc_launcher_calendar:
                owner.dockSpace.hideMenu();
                owner.launchFirstAvailable(owner.calendarApps, false);
                break;
            case R.drawable.launcher_icon_settings:
                owner.dockSpace.hideMenu();
                Intent intent2 = new Intent(Launcher.getInstance(),
                        MyLauncherSettings.class);
                Launcher.getInstance().startActivityForResult(intent2,15);
                break;

            // Reached only by layout ids other than the nine handled above, and shows a fixed
            // message.
            default:
                Launcher.getInstance().showMessage("敬请期待.");
                break;
        }
    }
}
