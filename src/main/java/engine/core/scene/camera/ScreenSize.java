package engine.core.scene.camera;

/**
 * The visible width and height of the scene, in world units, at a given depth.
 */
public class ScreenSize {

	private float width;

	private float height;

	public void set(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}
}
