/*
 * Touch effect view. On each play it takes a viewport's render target as its texture and the
 * viewport's camera as its mesh. It moves itself to the viewport's position relative to the
 * launcher offset. It then runs an animation that fades it from alpha 1 to 0 while scaling it up
 * to three times its size. It starts at visibility 2, and the animation listener returns it there.
 */
package com.jalvaza.launcher3d.view;

import android.view.animation.AccelerateDecelerateInterpolator;

import com.jalvaza.gl.Appearance;
import com.jalvaza.gl.BlendState;
import com.jalvaza.gl.DepthState;
import com.jalvaza.gl.Interpolators;
import com.jalvaza.gl.RenderItem;
import com.jalvaza.gl.anim.AnimationSet;
import com.jalvaza.gl.view.ViewportInfo;
import com.jalvaza.layout.gravity.MeasureSpecs;
import com.jalvaza.launcher3d.Launcher;

public class TouchEffectView extends AlphaView {
        private Launcher launcher;
	public TouchEffectView(Launcher launcher) {
		super("TouchEffect");
                this.launcher = launcher;

		RenderItem shadow = new RenderItem();
		// Built without a mesh; playTouchEffect supplies one.
		shadow.setInterpolator(Interpolators.getDefault());

        Appearance shadowApp = new Appearance();
        shadowApp.setDepthState(DepthState.DISABLED);
        shadowApp.setBlendState(BlendState.TRANSLUCENT);

        shadow.setAppearance(shadowApp);
		setShape(shadow);
		// hidden until it plays: it has no mesh before then
		setVisibility(2);
	}

	public void playTouchEffect(ViewportInfo viewport, Runnable runnable) {
		// The view stays at visibility 0 while playing, and the listener sets it to 2 at the end.
		setPivotX(viewport.getViewWidth());
		setPivotY(viewport.getViewHeight());

		// Texture and mesh are replaced on every play.
		setTexture(viewport.getRenderTarget());
		getShape().setMesh(viewport.getCamera());
		setVisibility(0);

		// Layout params must be DragCellParams, or this cast throws.
		DragCellParams lp = (DragCellParams) getLayoutParams();

		// Position is stored in fixed point relative to the launcher offset, then converted back
		// to floats for the translation.
		lp.column = MeasureSpecs.toFixedPoint(viewport.getViewLeft() - launcher.getOffsetX());
		lp.row = MeasureSpecs.toFixedPoint(viewport.getViewTop() - launcher.getOffsetY());

		setLocalTranslation(MeasureSpecs.toFloat(lp.column), MeasureSpecs.toFloat(lp.row), 0);

		// A new AnimationSet is made for each play; its listener runs the end action through the
		// view's handler.
		AnimationSet s = new AnimationSet();
		s.setInterpolator(new AccelerateDecelerateInterpolator());
		s.setListener(new TouchEffectAnimListener(this, runnable));
		addRenderTask(s);
	
	}
}
