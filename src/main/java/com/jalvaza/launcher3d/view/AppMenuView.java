/*
 * Builds one square textured quad of side 0.32000002 as the only child, offset so its centre sits
 * on this view's origin. Texture, click listener and layout id calls are all forwarded to that
 * child. Alpha is kept in a one-element array that onShapeAttached hands to each attached shape as
 * the u_alpha uniform, and setAlpha writes into that same array.
 */
package com.jalvaza.launcher3d.view;

import com.jalvaza.gl.Appearance;
import com.jalvaza.gl.BlendState;
import com.jalvaza.gl.DepthState;
import com.jalvaza.gl.Interpolators;
import com.jalvaza.gl.Mesh;
import com.jalvaza.gl.RenderItem;
import com.jalvaza.gl.Task;
import com.jalvaza.gl.TransformBuilder;
import com.jalvaza.gl.TransformParams;
import com.jalvaza.gl.view.GLView;
import com.jalvaza.gl.view.ShapeVisitor;

class AppMenuView extends GLView{

	/**
	 * A one-element array rather than a plain float, so the array passed in onShapeAttached is the
	 * very object setAlpha later writes into.
	 */
	private float[] alpha = {1.0f};
	
	public AppMenuView(Task tex) {
		setPosition(-0.2f, -0.2f, 0);
		
		float size = 0.32000002f;
		Mesh mesh = TransformBuilder.build(new TransformParams(size,size,0,true));
		
		Appearance appearance = new Appearance();
		appearance.setDepthState(DepthState.DEFAULT);
		appearance.setBlendState(BlendState.ALPHA_BLEND);
		appearance.setTexture(tex);
		
		RenderItem renderItem = new RenderItem();
		renderItem.setMesh(mesh);
		renderItem.setAppearance(appearance);
		renderItem.setInterpolator(Interpolators.getDefault());
		
		GLView view = new GLView("appMenu",renderItem);
		// Shifts the child by half the quad side, -0.16 on x and y, so the quad's centre falls on
		// this view's origin.
		view.setPosition(- size * 0.5f, - size * 0.5f, 0);
		addChild(view);
	}

	public void setAlpha(float alpha) {
		this.alpha[0] = alpha;
	}
	
	@Override
	public void onShapeAttached(RenderItem shape) {
		shape.setUniform("u_alpha", this.alpha);
	}

	@Override
	public void setTexture(Task tex) {
		// Child index 0 is the quad added in the constructor; every forwarding override here
		// depends on it staying the first child.
		getChildAt(0).setTexture(tex);
	}

	@Override
	public void setClickListener(ShapeVisitor v) {
		getChildAt(0).setClickListener(v);
	}

	@Override
	public void setLayoutId(int layoutId) {
		getChildAt(0).setLayoutId(layoutId);
	}

	@Override
	public int getLayoutId() {
		return getChildAt(0).getLayoutId();
	}
}
