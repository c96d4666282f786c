/*
 * Depth sorter for a render bin. sort first copies each item's world z into its distance field,
 * then sorts the used part of the backing array in ascending distance, so the smallest z comes
 * first.
 */
package com.jalvaza.render.queue;

import engine.core.renderer.state.RenderContext;

import com.jalvaza.gl.RenderItem;
import com.jalvaza.gl.view.GLView;

import java.util.Arrays;
import java.util.Comparator;

public class AtomSortBin extends BinSorter implements Comparator {

	public int compareAtoms(RenderItem a1, RenderItem a2) {
		GLView shape1 = a1.getView();
		GLView shape2 = a2.getView();
		// Equal distances compare as 0, and Arrays.sort on objects is stable, so tied items keep
		// their insertion order.
		return shape1.getDistanceZ() > shape2.getDistanceZ() ? 1
				: shape1.getDistanceZ() < shape2.getDistanceZ() ? -1 : 0;
	}

	@Override
	public void sort(RenderBin bin, RenderContext context) {

		updateAtoms(bin, context);
		AtomList atomList = bin.getAtoms();
		Arrays.sort(atomList.getAtoms(), 0,
				atomList.size(), this);
	}

	@Override
	public boolean equals(Object object) {
		return false;
	}

	@Override
	public int compare(Object a1, Object a2) {
		return compareAtoms((RenderItem) a1, (RenderItem) a2);
	}
}
