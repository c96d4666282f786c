/*
 * What a view's parent supplies: render requests, pending-render status, a world transform and a
 * name.
 */
package com.jalvaza.gl.view;

import com.jalvaza.render.gl.Matrix4;

public interface RenderRequester {
	void requestRender();
	boolean isRenderRequested();
	Matrix4 getWorldTransform();
	String getName();
}
