/*
 * Builds a new interpolator instance on each call from a plain switch, so two callers asking for
 * the same number never share an object.
 */
package com.jalvaza.launcher3d.view.effect;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

/**
 * Interpolators of the page effects by number: 0 linear, 1 accelerate, 2 decelerate,
 * 3 accelerate-decelerate, 4 anticipate, 5 overshoot, 6 anticipate-overshoot, 7 strong
 * decelerate (factor 2), 8 bounce. Any other number is linear.
 */
public class Interpolators {

	public static Interpolator get(int id) {
		switch (id) {
		case 1:
			return new AccelerateInterpolator();
		case 2:
			return new DecelerateInterpolator();
		case 3:
			return new AccelerateDecelerateInterpolator();
		// Cases 4 to 6 return values below 0 or above 1 partway through, so anything driven by the
		// result briefly goes past its end points.
		case 4:
			return new AnticipateInterpolator();
		case 5:
			return new OvershootInterpolator();
		case 6:
			return new AnticipateOvershootInterpolator();
		// With factor 2 the curve is 1-(1-t)^4 instead of 1-(1-t)^2, so at t = 0.5 it gives 0.9375
		// where case 2 gives 0.75.
		case 7:
			return new DecelerateInterpolator(2f);
		case 8:
			return new BounceInterpolator();
		default:
			return new LinearInterpolator();
		}
	}
}
