/*
 * A callback run on a single view, for code that goes over views and acts on each one.
 */
package com.jalvaza.gl.view;

public interface ShapeVisitor {
	void visit(GLView view);
}
