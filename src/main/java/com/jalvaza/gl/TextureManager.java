package com.jalvaza.gl;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.jalvaza.launcher3d.LauncherApplication;
import com.jalvaza.launcher3d.m.DrawableLoader;

import java.util.HashMap;

/**
 * Textures of the application's drawables, one per drawable: a texture loaded twice is the same
 * texture, so a bitmap given to it reaches every view that shows it.
 */
public class TextureManager {
	private static TextureManager instance;

	private final HashMap<Object, Task> textures = new HashMap<Object, Task>();

	private TextureManager() {
	}

	public static synchronized TextureManager getInstance() {
		if (instance == null) {
			instance = new TextureManager();
		}
		return instance;
	}

	private static Resources getResources() {
		return LauncherApplication.getInstance().getResources();
	}

	/**
	 * The texture of the drawable with this resource id; mipmapped asks for mipmaps on upload.
	 */
	public synchronized Task loadTexture(int resId, boolean mipmapped) {
		Task task = textures.get(resId);
		if (task == null) {
			task = new Task(drawToBitmap(getResources().getDrawable(resId)));
			task.setMipmapped(mipmapped);
			textures.put(resId, task);
		}
		return task;
	}

	/** The texture of the application's drawable of this name. */
	public Task loadTexture(String name, boolean mipmapped) {
		Resources res = getResources();
		int resId = res.getIdentifier(name, "drawable", LauncherApplication.getInstance().getPackageName());
		if (resId == 0) {
			throw new Resources.NotFoundException("drawable " + name);
		}
		return loadTexture(resId, mipmapped);
	}

	/**
	 * The theme's drawable of the same name as the application's drawable resId, when the theme
	 * package has one; otherwise the application's own.
	 */
	public synchronized Task getThemedTexture(Resources themeResources, String themePackage, int resId) {
		if (themeResources != null && themePackage != null) {
			String name = getResources().getResourceEntryName(resId);
			int themedId = themeResources.getIdentifier(name, "drawable", themePackage);
			if (themedId != 0) {
				String key = themePackage + ":" + name;
				Task task = textures.get(key);
				if (task == null) {
					task = new Task(drawToBitmap(themeResources.getDrawable(themedId)));
					textures.put(key, task);
				}
				return task;
			}
		}
		return loadTexture(resId, false);
	}

	/** The texture of a drawable, kept under the given name. */
	public synchronized Task createTexture(Drawable drawable, String name) {
		Task task = textures.get(name);
		if (task == null) {
			task = new Task(drawToBitmap(drawable));
			task.setName(name);
			textures.put(name, task);
		} else {
			task.setBitmap(drawToBitmap(drawable), true);
		}
		return task;
	}

	/**
	 * Draws the drawable at its own size into a new bitmap, which the texture may recycle
	 * without touching the drawable's.
	 */
	private static Bitmap drawToBitmap(Drawable drawable) {
		return DrawableLoader.drawToBitmap(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
	}
}
