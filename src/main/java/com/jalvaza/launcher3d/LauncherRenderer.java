package com.jalvaza.launcher3d;

import com.jalvaza.gl.view.SceneRenderer;

import javax.microedition.khronos.opengles.GL10;

/**
 * The launcher's frame renderer: once the surface first has a size, the engine is sized to it
 * and the launcher builds its scene.
 */
class LauncherRenderer extends SceneRenderer {
	private final Launcher launcher;
	private boolean sceneBuilt;

	LauncherRenderer(Launcher launcher) {
		super(launcher);
		this.launcher = launcher;
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		super.onSurfaceChanged(gl, width, height);
		if (!sceneBuilt) {
			sceneBuilt = true;
			launcher.setupSurface();
		}
	}
}
