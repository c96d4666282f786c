/*
 * The bin's view: its shape gets DeleteZone's shared colorDelta array as uniform u_color_delta,
 * and getDistanceZ always returns 99.
 */
package com.jalvaza.launcher3d.view;

import com.jalvaza.gl.RenderItem;
import com.jalvaza.gl.view.GLView;

class GarbageBin extends GLView {
	final DeleteZone	owner;

	GarbageBin(DeleteZone owner, String tag, RenderItem item) {
		super(tag, item);
		this.owner = owner;
	}

	@Override
	public void onShapeAttached(RenderItem item) {
		item.setUniform("u_color_delta", owner.colorDelta);
	}

	@Override
	public float getDistanceZ() {
		return 99;
	}
}
