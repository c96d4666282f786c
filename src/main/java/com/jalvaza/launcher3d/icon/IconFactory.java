package com.jalvaza.launcher3d.icon;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.jalvaza.launcher3d.LauncherApplication;
import com.jalvaza.launcher3d.R;

/**
 * Makes the launcher's icon bitmaps: a drawable drawn at the icon size, cut to the icon mask and
 * laid on the icon plate.
 */
public class IconFactory {
	private static IconFactory instance;

	private final Resources resources;
	private final int iconSize;

	private IconFactory(Context context) {
		resources = context.getResources();
		iconSize = resources.getDimensionPixelSize(android.R.dimen.app_icon_size);
	}

	public static synchronized IconFactory getInstance() {
		if (instance == null) {
			instance = new IconFactory(LauncherApplication.getInstance());
		}
		return instance;
	}

	/**
	 * Starts an icon from the drawable, drawn at its own size (or the icon size when it has none).
	 */
	public Icon load(Drawable drawable) {
		int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : iconSize;
		int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : iconSize;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Rect old = new Rect(drawable.getBounds());
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		drawable.setBounds(old);
		return new Icon(bitmap);
	}

	/**
	 * One icon being made; each step replaces its bitmap.
	 */
	public class Icon {
		private Bitmap bitmap;

		Icon(Bitmap bitmap) {
			this.bitmap = bitmap;
		}

		/** Scales to the icon size, keeping the aspect ratio, centred in a square. */
		public Icon scale() {
			Bitmap out = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
			float s = Math.min((float) iconSize / bitmap.getWidth(), (float) iconSize / bitmap.getHeight());
			int w = Math.round(bitmap.getWidth() * s);
			int h = Math.round(bitmap.getHeight() * s);
			int left = (iconSize - w) / 2;
			int top = (iconSize - h) / 2;
			new Canvas(out).drawBitmap(bitmap, null, new Rect(left, top, left + w, top + h),
					new Paint(Paint.FILTER_BITMAP_FLAG));
			bitmap = out;
			return this;
		}

		/** Keeps only the part of the icon inside the mask's opaque area. */
		public Icon applyMask() {
			return draw(R.drawable.app_bg_mask, PorterDuff.Mode.DST_IN);
		}

		/** Lays the icon on the plate. */
		public Icon applyFrame() {
			return draw(R.drawable.app_bg_base, PorterDuff.Mode.DST_OVER);
		}

		private Icon draw(int resId, PorterDuff.Mode mode) {
			Drawable d = resources.getDrawable(resId);
			Bitmap layer = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(layer);
			d.setBounds(0, 0, layer.getWidth(), layer.getHeight());
			d.draw(c);
			Bitmap out = bitmap.copy(Bitmap.Config.ARGB_8888, true);
			Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
			paint.setXfermode(new PorterDuffXfermode(mode));
			new Canvas(out).drawBitmap(layer, 0, 0, paint);
			bitmap = out;
			return this;
		}

		public Bitmap toBitmap() {
			return bitmap;
		}
	}
}
