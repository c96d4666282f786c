package com.jalvaza.launcher3d;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.jalvaza.gl.Task;
import com.jalvaza.launcher3d.icon.IconFactory;

import java.util.HashMap;

/**
 * The icon textures of the launcher's activities, by component, made once and kept until the
 * package changes or the locale does.
 */
public class AppIconCache {
	private final PackageManager packageManager;
	private final HashMap<ComponentName, Task> icons = new HashMap<ComponentName, Task>();

	public AppIconCache(Context context) {
		packageManager = context.getPackageManager();
	}

	/** The application's cache. */
	public static AppIconCache getInstance() {
		return LauncherApplication.getInstance().iconCache;
	}

	/**
	 * The activity's icon texture, made from its icon on the first call.
	 */
	public Task getIcon(ComponentName component, ResolveInfo info, HashMap<Object, CharSequence> labelCache) {
		synchronized (icons) {
			Task icon = icons.get(component);
			if (icon == null) {
				Drawable drawable = info.activityInfo.loadIcon(packageManager);
				icon = new Task(createIconBitmap(drawable));
				icon.setRecyclable(false);
				icons.put(component, icon);
			}
			return icon;
		}
	}

	/** The live map of the cached icons. */
	public HashMap<ComponentName, Task> getIconMap() {
		return icons;
	}

	public void remove(ComponentName component) {
		synchronized (icons) {
			icons.remove(component);
		}
	}

	public void clear() {
		synchronized (icons) {
			icons.clear();
		}
	}

	/**
	 * The launcher's icon of a drawable: scaled to the icon size, masked and framed.
	 */
	public Bitmap createIconBitmap(Drawable drawable) {
		return IconFactory.getInstance().load(drawable).scale().applyMask().applyFrame().toBitmap();
	}
}
