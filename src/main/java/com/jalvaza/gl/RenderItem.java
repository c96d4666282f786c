package com.jalvaza.gl;

import android.util.SparseArray;

import com.jalvaza.gl.view.GLView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One drawable atom: a mesh drawn with a shader program and an appearance, for the view that
 * owns it. Uniform values are kept by name and handed to the renderer by the program's
 * locations, over the program's defaults.
 */
public class RenderItem {
	private Mesh mesh;

	private Appearance appearance;

	private ShaderProgram shader;

	private GLView owner;

	private final Map<String, Object> uniforms = new LinkedHashMap<String, Object>();

	private final SparseArray<Object> locatedUniforms = new SparseArray<Object>();

	public Mesh getMesh() {
		return mesh;
	}

	public void setMesh(Mesh mesh) {
		this.mesh = mesh;
	}

	public Appearance getAppearance() {
		return appearance;
	}

	/** With create, a shape without an appearance gets a new one. */
	public Appearance getAppearance(boolean create) {
		if (appearance == null && create) {
			appearance = new Appearance();
		}
		return appearance;
	}

	public void setAppearance(Appearance appearance) {
		this.appearance = appearance;
	}

	public ShaderProgram getShader() {
		return shader;
	}

	public void setInterpolator(ShaderProgram shader) {
		this.shader = shader;
	}

	public GLView getView() {
		return owner;
	}

	public void setOwner(GLView owner) {
		this.owner = owner;
	}

	public void setUniform(String name, float[] value) {
		uniforms.put(name, value);
	}

	public void setUniform(String name, int value) {
		uniforms.put(name, value);
	}

	/**
	 * The uniform values by location in the current program: its defaults, then this shape's
	 * values; names the program does not use are left out.
	 */
	public SparseArray<Object> getUniforms() {
		SparseArray<Object> located = locatedUniforms;
		located.clear();
		if (shader == null) {
			return located;
		}
		for (Map.Entry<String, Object> e : shader.getDefaultUniforms().entrySet()) {
			int location = shader.getUniformLocation(e.getKey());
			if (location >= 0) {
				located.put(location, e.getValue());
			}
		}
		for (Map.Entry<String, Object> e : uniforms.entrySet()) {
			int location = shader.getUniformLocation(e.getKey());
			if (location >= 0) {
				located.put(location, e.getValue());
			}
		}
		return located;
	}
}
