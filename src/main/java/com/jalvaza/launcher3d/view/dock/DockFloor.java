/*
 * A flat ground plane, drawn with the green background texture, that sits back along Z by its own
 * height. Its opacity is held in a one-element array bound as u_alpha; setAlpha writes to it, and
 * the plane is not drawn while it is exactly 0. getDistanceZ always reports -99 instead of a
 * measured distance.
 */
package com.jalvaza.launcher3d.view.dock;

import com.jalvaza.gl.Appearance;
import com.jalvaza.gl.BlendState;
import com.jalvaza.gl.DepthState;
import com.jalvaza.gl.Interpolators;
import com.jalvaza.gl.Mesh;
import com.jalvaza.gl.RenderItem;
import com.jalvaza.gl.TextureManager;
import com.jalvaza.gl.TransformBuilder;
import com.jalvaza.gl.view.GLView;
import com.jalvaza.launcher3d.R;

class DockFloor extends GLView {
	private float[] alphaValue = new float[] { 1.0f };

	public DockFloor(float width, float height) {
		super("DockFloor");

		Mesh shape = TransformBuilder.createGroundPlane(width, height, 0.0f, false);
		Appearance appearance = new Appearance();
		appearance.setDepthState(DepthState.DEFAULT);
		appearance.setBlendState(BlendState.ALPHA);
		appearance.setTexture(TextureManager.getInstance().loadTexture(R.drawable.icon_background_green,
				false));
		RenderItem render = new RenderItem();
		render.setMesh(shape);
		render.setAppearance(appearance);
		render.setInterpolator(Interpolators.getDefault());
		// Moved back along Z by its own height.
		setPosition(0, 0, -height);
		setWorldBoundsEnabled(true);
		setShape(render);
	}

	public void setAlpha(float alpha) {
		this.alphaValue[0] = alpha;
	}

	@Override
	public void onShapeAttached(RenderItem target) {
		target.setUniform("u_alpha", alphaValue);
	}

	@Override
	public float getDistanceZ() {
		return -99;
	}

	@Override
	protected boolean hasShape() {
		return alphaValue[0] != 0.0f;
	}
}
