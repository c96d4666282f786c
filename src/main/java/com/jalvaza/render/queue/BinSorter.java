/*
 * Base class for bin sorters. Subclasses implement sort, and updateAtoms is the shared step that
 * stores each item's view world z as its sort distance before ordering.
 */
package com.jalvaza.render.queue;

import engine.math.vector.Vector3;
import engine.core.renderer.state.RenderContext;

import com.jalvaza.gl.RenderItem;
import com.jalvaza.gl.view.GLView;

public abstract  class BinSorter {

	private Vector3 sortBuffer = new Vector3( );

	public abstract void sort(RenderBin bin, RenderContext context);
	
	public  void updateAtoms(RenderBin bin, RenderContext context) {
		final AtomList atoms = bin.getAtoms( );

		// 每个元素的排序深度取自其视图
        for (int iSize = 0; iSize < atoms.size( ); iSize++) {
            RenderItem atom = atoms.get(iSize);
            GLView shape=atom.getView();
            shape.setDistanceZ(shape.getWorldZ());
        }
	}
}
