/*
 * Holds spacing, a 5 degree angle converted to radians once, at class load.
 */
package com.jalvaza.launcher3d.effect;

import engine.math.MathUtils;

public class Dimens {
	public static final float spacing = MathUtils.toRadians(5f);
}
