/*
 * Callback for tab changes, given the previous tab id (-1 if none) and the new one.
 */
package com.jalvaza.launcher3d.effect;

public interface PreviewTabListener {
	public void onTabChanged(int old, int id);
}
