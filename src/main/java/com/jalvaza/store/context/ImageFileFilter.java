package com.jalvaza.store.context;

import java.io.File;
import java.io.FilenameFilter;

/**
 * The image files of the wallpaper folder: names ending in .jpg, .jpeg or .png.
 */
class ImageFileFilter implements FilenameFilter {

	@Override
	public boolean accept(File dir, String name) {
		String lower = name.toLowerCase();
		return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png");
	}
}
