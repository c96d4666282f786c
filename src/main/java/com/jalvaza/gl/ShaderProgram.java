package com.jalvaza.gl;

import android.opengl.GLES20;

import com.jalvaza.render.GlCache;

import engine.core.renderer.state.RenderContext;

import java.nio.FloatBuffer;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A GLSL program, compiled and linked on first use on the GL thread. The attributes have fixed
 * locations in every program (a_position 0, a_normal 1, a_color 2, a_texCoord 3); the matrices
 * are the uniforms u_model, u_view and u_projection.
 */
public class ShaderProgram {
	private static final String[] ATTRIBUTES = { "a_position", "a_normal", "a_color", "a_texCoord" };

	public final int positionLocation;

	public final int normalLocation;

	public final int colorLocation;

	public final int texCoordLocation;

	private final String name;

	private final String vertexSource;

	private final String fragmentSource;

	private final Map<String, Object> defaultUniforms;

	private final HashMap<String, Integer> uniformLocations = new HashMap<String, Integer>();

	private int programId;

	/** The GL context that programId belongs to. */
	private int contextId;

	public ShaderProgram(String name, String vertexSource, String fragmentSource,
			Map<String, Object> defaultUniforms) {
		this.name = name;
		this.vertexSource = vertexSource;
		this.fragmentSource = fragmentSource;
		this.defaultUniforms = Collections.unmodifiableMap(defaultUniforms);
		positionLocation = declares(ATTRIBUTES[0]) ? 0 : -1;
		normalLocation = declares(ATTRIBUTES[1]) ? 1 : -1;
		colorLocation = declares(ATTRIBUTES[2]) ? 2 : -1;
		texCoordLocation = declares(ATTRIBUTES[3]) ? 3 : -1;
	}

	private boolean declares(String attribute) {
		return vertexSource.contains("attribute vec2 " + attribute + ";")
				|| vertexSource.contains("attribute vec3 " + attribute + ";")
				|| vertexSource.contains("attribute vec4 " + attribute + ";");
	}

	/**
	 * The GL program, built on the first call in each GL context, which must be on the GL
	 * thread.
	 */
	public int getProgramId() {
		if (programId == 0 || contextId != RenderContext.currentId()) {
			contextId = RenderContext.currentId();
			programId = link();
		}
		return programId;
	}

	private int link() {
		int vertexShader = compile(GLES20.GL_VERTEX_SHADER, vertexSource);
		int fragmentShader = compile(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
		int program = GLES20.glCreateProgram();
		GLES20.glAttachShader(program, vertexShader);
		GLES20.glAttachShader(program, fragmentShader);
		for (int i = 0; i < ATTRIBUTES.length; i++) {
			GLES20.glBindAttribLocation(program, i, ATTRIBUTES[i]);
		}
		GLES20.glLinkProgram(program);
		int[] status = new int[1];
		GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
		if (status[0] == 0) {
			String log = GLES20.glGetProgramInfoLog(program);
			GLES20.glDeleteProgram(program);
			GLES20.glDeleteShader(vertexShader);
			GLES20.glDeleteShader(fragmentShader);
			throw new IllegalStateException("program " + name + " failed to link: " + log);
		}
		GLES20.glDeleteShader(vertexShader);
		GLES20.glDeleteShader(fragmentShader);
		uniformLocations.clear();
		return program;
	}

	private int compile(int type, String source) {
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, source);
		GLES20.glCompileShader(shader);
		int[] status = new int[1];
		GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
		if (status[0] == 0) {
			String log = GLES20.glGetShaderInfoLog(shader);
			GLES20.glDeleteShader(shader);
			throw new IllegalStateException("shader of " + name + " failed to compile: " + log);
		}
		return shader;
	}

	/** The location of a uniform of the linked program, or -1 when it has none of that name. */
	public int getUniformLocation(String uniform) {
		Integer location = uniformLocations.get(uniform);
		if (location == null) {
			location = GLES20.glGetUniformLocation(getProgramId(), uniform);
			uniformLocations.put(uniform, location);
		}
		return location;
	}

	/** Values of the program's uniforms for shapes that do not set them. */
	public Map<String, Object> getDefaultUniforms() {
		return defaultUniforms;
	}

	public void setModelMatrix(FloatBuffer matrix) {
		setMatrix("u_model", matrix);
	}

	public void setViewMatrix(FloatBuffer matrix) {
		setMatrix("u_view", matrix);
	}

	public void setProjectionMatrix(FloatBuffer matrix) {
		setMatrix("u_projection", matrix);
	}

	private void setMatrix(String uniform, FloatBuffer matrix) {
		int location = getUniformLocation(uniform);
		if (location >= 0) {
			matrix.rewind();
			GLES20.glUniformMatrix4fv(location, 1, false, matrix);
		}
	}

	/**
	 * Points an attribute at the buffer bound to target. The position comes first for each
	 * shape, so then the arrays that the previous shape enabled are turned off; an attribute
	 * that a shape does not give keeps GL's constant value (white for the colour).
	 */
	public void setVertexAttribute(GlCache glCache, int location, int target, int bufferId, int tupleSize,
			int stride, int offset) {
		if (location < 0) {
			return;
		}
		if (location == positionLocation) {
			int stale = glCache.enabledAttributes & ~(1 << location);
			for (int i = 0; stale != 0; i++, stale >>= 1) {
				if ((stale & 1) != 0) {
					GLES20.glDisableVertexAttribArray(i);
					if (i == 2) {
						GLES20.glVertexAttrib4f(i, 1f, 1f, 1f, 1f);
					}
				}
			}
			glCache.enabledAttributes &= (1 << location);
		}
		if ((glCache.enabledAttributes & (1 << location)) == 0) {
			GLES20.glEnableVertexAttribArray(location);
			glCache.enabledAttributes |= 1 << location;
		}
		GLES20.glVertexAttribPointer(location, tupleSize, GLES20.GL_FLOAT, false, stride, offset);
	}
}
