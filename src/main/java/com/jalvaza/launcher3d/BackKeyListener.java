package com.jalvaza.launcher3d;

/**
 * Takes a back key press; the launcher asks its stack of these, newest first, until one consumes it.
 */
public interface BackKeyListener {

	/**
	 * @return true when the press was consumed
	 */
	boolean onBackPressed();
}
