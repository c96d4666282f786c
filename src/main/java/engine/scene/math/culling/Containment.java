package engine.scene.math.culling;

/**
 * Where a bounding volume lies against a frustum. SPANNING crosses at least one plane; ENCLOSING
 * reaches past all six planes (it holds the frustum). Both keep the volume and test its children
 * again.
 */
public enum Containment {
	INSIDE, OUTSIDE, SPANNING, ENCLOSING
}
