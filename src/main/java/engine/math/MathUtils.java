package engine.math;

/**
 * Float versions of the java.lang.Math functions the engine uses. Angles are in radians unless a
 * name says degrees.
 */
public final class MathUtils {

	private MathUtils() {
	}

	public static float sin(float a) {
		return (float) Math.sin(a);
	}

	public static float cos(float a) {
		return (float) Math.cos(a);
	}

	public static float tan(float a) {
		return (float) Math.tan(a);
	}

	public static float asin(float a) {
		return (float) Math.asin(a);
	}

	public static float abs(float a) {
		return Math.abs(a);
	}

	public static float square(float a) {
		return a * a;
	}

	public static float toRadians(float degrees) {
		return (float) Math.toRadians(degrees);
	}

	public static float sinDegrees(int degrees) {
		return sin(toRadians(degrees));
	}

	/**
	 * A random int from min to max, both included.
	 */
	public static int random(int min, int max) {
		return min + (int) (Math.random() * (max - min + 1));
	}
}
