package com.jalvaza.gl.view;

import javax.microedition.khronos.opengles.GL;

/**
 * Wraps the GL interface the GL thread hands to the renderer, for example to trace calls.
 */
public interface GLWrapper {
	GL wrap(GL gl);
}
