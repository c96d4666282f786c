package com.jalvaza.gl;

import java.util.HashMap;
import java.util.Map;

/**
 * The engine's shader programs, one instance each, shared by every shape that draws with it.
 */
public final class Interpolators {

	private static final String MATRICES = "uniform mat4 u_model;\n"
			+ "uniform mat4 u_view;\n"
			+ "uniform mat4 u_projection;\n"
			+ "attribute vec3 a_position;\n";

	private static final String POSITION = "  gl_Position = u_projection * u_view * u_model * vec4(a_position, 1.0);\n";

	private static final String TEXTURED_VERTEX = MATRICES
			+ "attribute vec2 a_texCoord;\n"
			+ "varying vec2 v_texCoord;\n"
			+ "void main() {\n"
			+ "  v_texCoord = a_texCoord;\n"
			+ POSITION
			+ "}\n";

	private static final String COLOR_VERTEX = MATRICES
			+ "attribute vec4 a_color;\n"
			+ "varying vec4 v_color;\n"
			+ "void main() {\n"
			+ "  v_color = a_color;\n"
			+ POSITION
			+ "}\n";

	private static final String TEXTURED_HEAD = "precision mediump float;\n"
			+ "uniform sampler2D u_texture;\n"
			+ "varying vec2 v_texCoord;\n";

	/** Texture faded by u_alpha; the bitmaps' colours are premultiplied, so all four are scaled. */
	private static final ShaderProgram DEFAULT = new ShaderProgram("default", TEXTURED_VERTEX,
			TEXTURED_HEAD
					+ "uniform float u_alpha;\n"
					+ "void main() {\n"
					+ "  gl_FragColor = texture2D(u_texture, v_texCoord) * u_alpha;\n"
					+ "}\n",
			defaults("u_alpha", new float[] { 1f }));

	/** Texture as it is. */
	private static final ShaderProgram OPAQUE = new ShaderProgram("opaque", TEXTURED_VERTEX,
			TEXTURED_HEAD
					+ "void main() {\n"
					+ "  gl_FragColor = texture2D(u_texture, v_texCoord);\n"
					+ "}\n",
			defaults());

	/**
	 * Texture tinted by u_color_delta: x adds red (a dragged item over the delete zone), y from 0
	 * down to -1 darkens it (a flip).
	 */
	private static final ShaderProgram TINTED = new ShaderProgram("tinted", TEXTURED_VERTEX,
			TEXTURED_HEAD
					+ "uniform vec2 u_color_delta;\n"
					+ "void main() {\n"
					+ "  vec4 c = texture2D(u_texture, v_texCoord);\n"
					+ "  c.r = min(c.a, c.r + u_color_delta.x * c.a);\n"
					+ "  c.rgb *= 1.0 + u_color_delta.y;\n"
					+ "  gl_FragColor = c;\n"
					+ "}\n",
			defaults("u_color_delta", new float[] { 0f, 0f }));

	/** Vertex colours times u_color; a mesh without colours is drawn in u_color alone. */
	private static final ShaderProgram COLOR = new ShaderProgram("color", COLOR_VERTEX,
			"precision mediump float;\n"
					+ "uniform vec4 u_color;\n"
					+ "varying vec4 v_color;\n"
					+ "void main() {\n"
					+ "  gl_FragColor = v_color * u_color;\n"
					+ "}\n",
			defaults("u_color", new float[] { 1f, 1f, 1f, 1f }));

	/** A guide line's texture, shown where flag is 0 and hidden where it is 1. */
	private static final ShaderProgram LINE = new ShaderProgram("line", TEXTURED_VERTEX,
			TEXTURED_HEAD
					+ "uniform int flag;\n"
					+ "void main() {\n"
					+ "  gl_FragColor = texture2D(u_texture, v_texCoord) * (1.0 - float(flag));\n"
					+ "}\n",
			defaults("flag", Integer.valueOf(1)));

	private Interpolators() {
	}

	private static Map<String, Object> defaults(Object... pairs) {
		Map<String, Object> map = new HashMap<String, Object>();
		for (int i = 0; i < pairs.length; i += 2) {
			map.put((String) pairs[i], pairs[i + 1]);
		}
		return map;
	}

	public static ShaderProgram getDefault() {
		return DEFAULT;
	}

	public static ShaderProgram opaqueShader() {
		return OPAQUE;
	}

	public static ShaderProgram createTransform() {
		return TINTED;
	}

	public static ShaderProgram getColorShader() {
		return COLOR;
	}

	public static ShaderProgram lineShader() {
		return LINE;
	}
}
