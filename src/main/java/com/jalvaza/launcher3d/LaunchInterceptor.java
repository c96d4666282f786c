package com.jalvaza.launcher3d;

import android.content.Intent;

import com.jalvaza.gl.view.GLView;

/**
 * Sees a launch before the launcher starts it (the workspace in check mode takes taps this way).
 */
public interface LaunchInterceptor {

	/**
	 * @return true when the launch was taken and the intent must not be started
	 */
	boolean interceptLaunch(GLView view, Intent intent);
}
