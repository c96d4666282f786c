package com.jalvaza.store.theme.model;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * One theme: an installed theme package or a theme apk not yet installed. Its previews are the
 * package's drawables preview_1, preview_2, ... read from the package's own resources.
 */
public class ThemeInfo {

	/** Name prefix of a theme's preview drawables, numbered from 1. */
	public static final String PREVIEW_PREFIX = "preview_";

	private final String packageName;
	private final String title;
	private final String apkPath;
	private final Resources resources;

	public ThemeInfo(String packageName, String title, String apkPath, Resources resources) {
		this.packageName = packageName;
		this.title = title;
		this.apkPath = apkPath;
		this.resources = resources;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getTitle() {
		return title;
	}

	/** The apk file of a theme that is not installed; null for an installed one. */
	public String getApkPath() {
		return apkPath;
	}

	private int previewId(int index) {
		return resources.getIdentifier(PREVIEW_PREFIX + index, "drawable", packageName);
	}

	public List<Drawable> getPreviews() {
		List<Drawable> previews = new ArrayList<Drawable>();
		for (int i = 1, id; (id = previewId(i)) != 0; i++) {
			previews.add(resources.getDrawable(id));
		}
		return previews;
	}

	/**
	 * The first preview decoded to about the given width (a power-of-two sample size), or null if
	 * the theme has none.
	 */
	public Bitmap loadThumbnail(int width) {
		int id = previewId(1);
		if (id == 0) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(resources, id, options);
		int sample = 1;
		while (options.outWidth / (sample * 2) >= width) {
			sample *= 2;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		return BitmapFactory.decodeResource(resources, id, options);
	}
}
