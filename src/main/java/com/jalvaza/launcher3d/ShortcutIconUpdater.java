/*
 * A view filter that does its work as a side effect and returns false for every view. Each
 * PulseIcon first rebuilds its corner icon. A shortcut matches when its intent action is the
 * launcher's shortcut action and its intent package equals packageName. A matching shortcut gets
 * its bitmap replaced with the icon of that package's launch activity. Folders are searched child
 * by child.
 */
package com.jalvaza.launcher3d;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.jalvaza.gl.view.GLView;
import com.jalvaza.launcher3d.model.AppItemInfo;
import com.jalvaza.launcher3d.model.FolderInfo;
import com.jalvaza.launcher3d.model.ItemInfo2;
import com.jalvaza.launcher3d.view.effect.PulseFilter;
import com.jalvaza.launcher3d.view.effect.PulseIcon;

class ShortcutIconUpdater implements PulseFilter{
	private final String packageName;
	final Launcher launcher;
	
	ShortcutIconUpdater(Launcher launcher, String packageName) {
		this.launcher = launcher;
		this.packageName = packageName;
	}

	// Refreshes the icon of every shortcut pointing at packageName with the icon of its launch activity
	@Override
	public boolean matches(GLView view) {
		// The corner icon is rebuilt for every PulseIcon, even when packageName is null.
		if(view instanceof PulseIcon){
			((PulseIcon)view).createCornerIcon();
		}
		// A null packageName limits the pass to the corner icons.
		if(packageName != null){
			AppItemInfo appItemInfo = (AppItemInfo) view.getItemData();
			
			ItemInfo2 info = null;
			// itemType 1 is cast to ItemInfo2 and checked alone, and itemType 2 is cast to
			// FolderInfo so each child is checked; any other value changes nothing.
			if(appItemInfo.itemType == 1){
				info = (ItemInfo2)appItemInfo;
				
				Intent intent = info.intent;
				
				// The constant string is compared first, so a null action gives false instead of
				// throwing; the intent itself must be non-null.
				if("com.jalvaza.launcher3.ACTION_SHORTCUT".equals(intent.getAction()) && packageName.equals(intent.getPackage())){
					Intent cIntent = launcher.getPackageManager().getLaunchIntentForPackage(packageName);
					// With no launch intent the icon stays unchanged; a NameNotFoundException is
					// printed and also leaves the icon unchanged.
					if(cIntent != null) try {
						Drawable drawable = launcher.getPackageManager().getActivityIcon(cIntent);
						final Bitmap icon = AppIconCache.getInstance().createIconBitmap(drawable);
						info.icon.setBitmap(icon);
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
				}
				
			}else if(appItemInfo.itemType == 2){
				FolderInfo folderInfo = (FolderInfo)appItemInfo;
				int size = folderInfo.children.size();
				// size is read once, so children must not change while this loop runs.
				for(int i=0;i<size;i++){
					info = folderInfo.children.get(i);
					
					Intent intent = info.intent;
					
					if("com.jalvaza.launcher3.ACTION_SHORTCUT".equals(intent.getAction()) && packageName.equals(intent.getPackage())){
						Intent cIntent = launcher.getPackageManager().getLaunchIntentForPackage(packageName);
						if(cIntent != null) try {
							Drawable drawable = launcher.getPackageManager().getActivityIcon(cIntent);
							final Bitmap icon = AppIconCache.getInstance().createIconBitmap(drawable);
							info.icon.setBitmap(icon);
						} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
						}
					}
					
				}

			}
			
		}
		
		return false;
	}

}
