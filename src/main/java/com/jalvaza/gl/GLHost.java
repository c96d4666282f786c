package com.jalvaza.gl;

import com.jalvaza.gl.view.SceneSurfaceView;

/**
 * What hosts the engine's window: the surface view and the engine driving it. The frame renderer
 * reaches both through it, since they are made after the renderer.
 */
public interface GLHost {
	SceneSurfaceView getSurfaceView();

	DragHost getRenderEngine();
}
