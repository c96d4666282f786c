/*
 * Removes workspace items that belong to a set of package names. Plain items and widgets of a
 * listed package are deleted from the database and their views removed, while folder contents are
 * pruned in place. Matching top-level views are gathered during the scan and removed only
 * afterwards. Folder shortcuts with the launcher's shortcut action for a listed package keep their
 * slot but get a freshly built icon.
 */
package com.jalvaza.launcher3d.view;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.jalvaza.gl.view.GLView;
import com.jalvaza.launcher3d.ItemAnimator;
import com.jalvaza.launcher3d.LauncherAppWidgetInfo;
import com.jalvaza.launcher3d.drag.DropTarget;
import com.jalvaza.launcher3d.icon.IconFactory;
import com.jalvaza.launcher3d.model.AppItemInfo;
import com.jalvaza.launcher3d.model.FolderInfo;
import com.jalvaza.launcher3d.model.ItemInfo2;
import com.jalvaza.launcher3d.resources.ThemeResources;

import java.util.ArrayList;
import java.util.HashSet;

class ShortcutRemovalTask implements Runnable {
	final GLWorkspace launcher;
	/**
	 * Number of children scanned, starting from index 0.
	 */
	private final int count;
	private final WorkspaceView items;
	private final HashSet packages;
	private final DragObject callbacks;

	ShortcutRemovalTask(GLWorkspace workspace, int count, WorkspaceView items,
							   HashSet packages, DragObject callbacks) {
		launcher = workspace;
		this.count = count;
		this.items = items;
		this.packages = packages;
		this.callbacks = callbacks;
	}

	public void run() {
		ArrayList<GLView> deletedItem = new ArrayList<GLView>();
		deletedItem.clear();

		for (int i = 0; i < count; i++) {
			final GLView launcherView = items.getChildAt(i);

			final Object tag = launcherView.getItemData();
			// The package comes from the item's intent; a null package never matches.
			if (tag instanceof ItemInfo2) {
				ItemInfo2 info = (ItemInfo2) tag;

				String packageName = AppItemInfo.getPackageName(info.intent);
				if (packageName != null && packages.contains(packageName)) {
					ItemAnimator.deleteItemFromDatabase(launcher.launcher, info);
					deletedItem.add(launcherView);
				}
			} else if (tag instanceof FolderInfo) {
				FolderInfo folderInfo = (FolderInfo) tag;
				// Size is re-read on each pass because items are removed during the loop.
				for (int ii = 0; ii < folderInfo.contents.size(); ii++) {
					ItemInfo2 tag2 = folderInfo.contents.get(ii);

					Intent intent = tag2.intent;
					String packageName = AppItemInfo.getPackageName(intent);

					// Shortcuts of a listed package keep their place but get their icon reloaded
					if ("com.jalvaza.launcher3.ACTION_SHORTCUT".equals(intent.getAction()) &&
							packages.contains(intent.getPackage())){
						String resourceName = tag2.iconResource.resourceName;
						// The icon name is the text after the last slash, e.g. a resource name
						// ending in drawable/foo yields foo. With no slash, or one at index 0, the
						// icon is left unchanged.
						int pos = resourceName.lastIndexOf("/");
						if(pos > 0){
							String drawableName = resourceName.substring(pos + 1);
							Drawable shortCutDrawable = ThemeResources.getDrawable(drawableName);

							Bitmap appIcon = IconFactory.getInstance()
									.load(shortCutDrawable)
									.scale().applyMask().applyFrame().toBitmap();
							tag2.icon.setBitmap(appIcon);
						}
					} else if (packages.contains(packageName)) {
                        folderInfo.remove(tag2);
                        ItemAnimator.deleteItemFromDatabase(launcher.launcher, tag2);
                        // Steps back so the item that shifted into this index is not skipped.
                        ii--;
                    }
				}
			} else if (tag instanceof LauncherAppWidgetInfo) {
				LauncherAppWidgetInfo appInfo = (LauncherAppWidgetInfo) tag;

				ComponentName componentName = appInfo.componentName;
				// Widgets without a component name are left alone.
				if (componentName != null) {
					String packageName = appInfo.componentName.getPackageName();
					if (packages.contains(packageName)) {
						ItemAnimator.deleteItemFromDatabase(launcher.launcher, appInfo);

						deletedItem.add(launcherView);

						// After its database entry is deleted, the widget is also handed to
						// postWidgetBind.
						launcher.launcher.postWidgetBind(appInfo);
					}
				}
			}
		}

		final int N = deletedItem.size();
		// Views are removed here, after the scan, so removals do not shift the indices the scan
		// uses. Drop targets among them are also unregistered from the drag controller.
		for (int i = 0; i < N; i++) {
			final GLView launcherView = deletedItem.get(i);
			callbacks.removeItemView(launcherView);
			if (launcherView instanceof DropTarget) {
				launcher.dragController.removeDropTarget((DropTarget) launcherView);
			}
		}

		// A render is requested only when a top-level view was removed; folder-only changes
		// request none.
		if (N > 0) {
			callbacks.requestRender();
		}
	}
}
