package com.jalvaza.gl.view;

/**
 * An RGB888 config without alpha and stencil, with a 16 bit depth buffer when asked for.
 */
class SimpleEGLConfigChooser extends ComponentConfigChooser {
	public SimpleEGLConfigChooser(SceneSurfaceView view, boolean withDepthBuffer) {
		super(view, 8, 8, 8, 0, withDepthBuffer ? 16 : 0, 0);
	}
}
