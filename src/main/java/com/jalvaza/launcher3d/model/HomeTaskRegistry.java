package com.jalvaza.launcher3d.model;

import java.util.ArrayList;

/**
 * The all-apps entries that have a stored place (a row in the allapps table).
 */
public class HomeTaskRegistry {
	public final ArrayList<AppEntry> apps = new ArrayList<AppEntry>();
}
