/*
 * Holds an immutable pair of floats; both components are fixed in the constructor and only read
 * afterwards.
 */
package engine.math.vector;

/**
 * 2-vector, used for texture coordinates.
 */
public class Vector2 {

	private final float x;

	private final float y;

	public Vector2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}
