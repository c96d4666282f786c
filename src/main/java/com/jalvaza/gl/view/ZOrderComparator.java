/*
 * Orders views by getDistanceZ from largest to smallest; for example, distances 5 and 2 compare as
 * -1, so 5 sorts first. Equal distances compare as 0 and keep their order under a stable sort.
 */
package com.jalvaza.gl.view;

import java.util.Comparator;

@SuppressWarnings("rawtypes")
class ZOrderComparator<T extends GLView>  implements Comparator {
	public int compareByDepth(GLView a, GLView b) {
		int result;

		if (a.getDistanceZ() > b.getDistanceZ()) {
			result = -1;
		} else if (a.getDistanceZ() < b.getDistanceZ()) {
			result = 1;
		} else {
			/* tie */
			result = 0;
		}
		return result;
	}
	
	@Override
	public int compare(Object arg0, Object arg1) {
		// Casts both arguments to GLView, so any other type throws ClassCastException.
		return compareByDepth((GLView) arg0, (GLView) arg1);
	}
}
