/*
 * Convenience constructors for a rectangle shape. Each one funnels into the six-argument form,
 * which builds the AbstractShape and calls drawMesh. The defaults are the name "GLImageView_",
 * depth 0, a null mesh and removeDepth true, and the Task form sets the texture afterwards.
 */
package com.jalvaza.launcher3d.view;

import com.jalvaza.gl.Mesh;
import com.jalvaza.gl.Task;
import com.jalvaza.gl.view.AbstractShape;

public class GLImageView extends AbstractShape {
	
	public GLImageView(float w, float h) {
		this(w, h, 0);
	}
	
	public GLImageView(float w, float h, float depth) {
		this("GLImageView_", w, h, depth);
	}

	public GLImageView(float w, float h, Task texture) {
		this(w, h);
		setTexture(texture);
	}

	public GLImageView(String name, float w, float h, float depth) {
		this(name, w, h, depth, null, true);
	}
	
	public GLImageView(String name, float w, float h, float depth, Mesh mesh, boolean removeDepth) {
		super(name, w, h, depth);
		drawMesh(mesh, removeDepth);
	}
	

}
