package com.jalvaza.store.model;

/**
 * A wallpaper of the store: its id and name.
 */
public class WallpaperResource {
	public int id;
	public String name;
}
