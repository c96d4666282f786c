/*
 * Builds an x-by-y textured quad and drives its alpha from one AnimationSet with duration
 * 500000000, with this view as its listener. Both animate methods set state, reset and start the
 * set, then queue it with addRenderTask, and onUpdate turns progress into alpha.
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
import com.jalvaza.gl.anim.AnimationEvent;
import com.jalvaza.gl.anim.AnimationListener;
import com.jalvaza.gl.anim.AnimationSet;

/**
 * Fading edge overlay. state picks the fade direction, and a finished hide parks the view at
 * visibility 2.
 */
class EdgeView extends AlphaView implements AnimationListener{

	// 1: showing, 2: hiding
	private int state;
	
	/**
	 * Shared by both fades; each animate method resets and restarts this one set instead of
	 * creating a new one.
	 */
	private AnimationSet animator2 = new AnimationSet();

	public EdgeView(float x, float y, Task tex) {
		super("EdgeView");
		
		Mesh mesh = TransformBuilder.build(new TransformParams(x,y,0,false));
		
		Appearance appearance = new Appearance();
		appearance.setDepthState(DepthState.DEFAULT);
		appearance.setBlendState(BlendState.ALPHA_BLEND);
		appearance.setTexture(tex);
		
		RenderItem renderItem = new RenderItem();
		renderItem.setAppearance(appearance);
		renderItem.setMesh(mesh);
		renderItem.setInterpolator(Interpolators.getDefault());
		
		setShape(renderItem);
		
		animator2.setDuration(500000000L);
		animator2.setListener(this);
	}

	@Override
	public void onUpdate(float p) {
		// Any state other than 1, including the initial 0 before either animate call, fades out: p
		// = 0.25 gives alpha 0.75 here, while showing gives 0.25.
		if(state==1){
			setAlpha(p);
		}else{
			setAlpha(1-p);
		}
	}

	@Override
	public void onStart(AnimationEvent event) {
		
	}

	@Override
	public void onEnd(AnimationEvent event) {
		// After a show, the view keeps the visibility 0 set in animateShowing.
		if(state==2){
			setVisibility(2);
		}
		
	}

	public void animateShowing() {
		// Brought to visibility 0 before fading in so the fade is visible. onAnimationEnd moves it
		// back only after a hide.
		setVisibility(0);
		state = 1;
		animator2.reset();
		animator2.start();
		addRenderTask(animator2);
	}

	@Override
	public void onAnimationRepeat(AnimationEvent event) {
		
	}

	public void animateHiding() {
		System.out.println("animateHiding edge..");
		// Visibility is not changed here; the view stays drawn while alpha falls, and onEnd moves
		// it to visibility 2.
		state = 2;
		animator2.reset();
		animator2.start();
		addRenderTask(animator2);
	}
}
