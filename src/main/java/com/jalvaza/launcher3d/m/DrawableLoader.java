package com.jalvaza.launcher3d.m;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.jalvaza.gl.MeshTask;
import com.jalvaza.gl.Task;
import com.jalvaza.launcher3d.LauncherApplication;

/**
 * Draws the launcher's drawables into bitmaps and textures of a given size.
 */
public class DrawableLoader {

	/**
	 * Draws the drawable stretched over a new width x height bitmap.
	 */
	public static Bitmap drawToBitmap(Drawable drawable, int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * A texture of the drawable resource drawn at the given size.
	 */
	public static Task loadScaled(int resId, int width, int height) {
		return new Task(drawToBitmap(getDrawable(resId), width, height));
	}

	/**
	 * A texture of the drawable resource at its own size.
	 */
	public static Task loadTexture(int resId) {
		Drawable drawable = getDrawable(resId);
		return new Task(drawToBitmap(drawable, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight()));
	}

	/**
	 * A texture of a nine-patch resource stretched to the given size, so its borders keep their
	 * width.
	 */
	public static MeshTask loadNinePatch(int resId, int width, int height, boolean recyclable) {
		MeshTask task = new MeshTask(drawToBitmap(getDrawable(resId), width, height));
		task.setRecyclable(recyclable);
		return task;
	}

	private static Drawable getDrawable(int resId) {
		Resources resources = LauncherApplication.getInstance().getResources();
		return resources.getDrawable(resId);
	}
}
