/*
 * Draws a drag indicator: a circle sprite, a line child placed under it, and a dot child that is
 * created on first use. During a slide setOffset moves the dot along Y. On release, accept hides
 * the circle and animates the dot either onto a target or back to its origin, then calls the
 * listener. setAlpha fades the line, the circle and the dot together and also shortens the line.
 */
package com.jalvaza.launcher3d.view.allapps;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.jalvaza.gl.Interpolators;
import com.jalvaza.gl.Mesh;
import com.jalvaza.gl.RenderItem;
import com.jalvaza.gl.Task;
import com.jalvaza.gl.TextureManager;
import com.jalvaza.gl.TransformBuilder;
import com.jalvaza.gl.TransformParams;
import com.jalvaza.gl.anim.AnimationSet;
import com.jalvaza.gl.sprite.SpriteFactory;
import com.jalvaza.gl.view.GLView;
import com.jalvaza.launcher3d.R;
import com.jalvaza.layout.gravity.MeasureSpecs;
import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.m.DrawableLoader;
import com.jalvaza.launcher3d.resources.ThemeResources;
import com.jalvaza.launcher3d.view.AlphaView;
import com.jalvaza.launcher3d.workspace.WorkspaceController;

public class DragCircle extends AlphaView {

	public DragCircle(WorkspaceController launcher,float radius) {
		super("DragCircle");
		this.radius = radius;
		this.launcher = launcher;
		
		// Screens at least 1080 wide use a fixed width of 0.05. Narrower screens read an integer
		// resource and convert it with MeasureSpecs.toFloat.
		if(Launcher.getScreenWidth()>=1080){
			lineWidth = 0.05f;
		}else{
			lineWidth  = MeasureSpecs.toFloat( this.launcher.getLauncher().getResources().getInteger(R.integer.drag_circle_line_width));
		}

		Drawable drawable = ThemeResources.getDrawable("drag_bg_mark");
		dotTexture = TextureManager.getInstance().createTexture(drawable,
				"dot_texture");

		drawable = ThemeResources.getDrawable("drag_src_mark");
		circleTexture = TextureManager.getInstance().createTexture(drawable,
				"circle_texture");

		Mesh mesh = TransformBuilder.build(new TransformParams(radius, radius,
				0, false));
		RenderItem renderItem = SpriteFactory.create(circleTexture, mesh,
				Interpolators.getDefault());
		setShape(renderItem);
		
		// The line mesh is as tall as the whole surface, so the Y scaling in setAlpha is what sets
		// its visible length.
		mesh = TransformBuilder.build(new TransformParams(
				lineWidth, Launcher.getSurfaceHeight(), 0, false));
		
		drawable = ThemeResources.getDrawable("drag_line");
		// The line bitmap is rendered at 32 by 512. reloadTextures repeats this, so a theme change
		// keeps the same size.
		Bitmap bitmap = DrawableLoader.drawToBitmap(drawable, 32, 512);
		lineTexture = new Task();
		lineTexture.setBitmap(bitmap);
		
		renderItem = SpriteFactory.create(lineTexture, mesh,
				Interpolators.getDefault());
		lineView = new AlphaView(renderItem);
		lineView.propagateRootView(this);
		// Centres the line horizontally under the circle. For example, radius 0.4 and width 0.05
		// give x = 0.2 - 0.025 = 0.175, y = 0.28 and z = -0.05.
		lineView.setLocalTranslation(radius * 0.5f - lineWidth * 0.5f, radius * 0.7f,
				-0.05f);
		lineView.setPivotX(lineWidth * 0.5f);
		// With the pivot at y 0.1, setScaleY in setAlpha shrinks the line toward that point rather
		// than toward its middle.
		lineView.setPivotY(0.1f);
		addChild(lineView);
	}

	/**
	 * Creates the dot if needed, then moves it along Y by offset and keeps it at visibility 0.
	 */
	public void setOffset(float offset) {
		if (dotView == null) {
			showDot();
		}
		dotView.setVisibility(0);
		dotView.setLocalTranslation(0f, offset, 0f);
	}

	/**
	 * Without a dot, this only hides the circle and never calls the listener. A non-null target
	 * gets the drop animation, which launches the target's app when it ends. A null target
	 * retracts the dot from its current Y back to 0. In both cases the dot shows the circle
	 * texture while it animates.
	 */
	void accept(GLView target) {
		hide();
		if (dotView != null) {
			AnimationSet frame = new AnimationSet();
			frame.setCallback(listener);
			dotView.setTexture(circleTexture);
			if (target != null) {
				frame.addAnimation(new DragCircleDropAnim(this, target));
            } else {
            	float suckInPoint = dotView.getTranslateY();
            	frame.addAnimation(new DragCircleRetractAnim(this, suckInPoint));
            }
			addRenderTask(frame);
		}
	}

	/**
	 * Runs when the dot's drop or retract animation after a release has ended.
	 */
	public void setListener(Runnable listener) {
		this.listener = listener;
	}

	/**
	 * Shows the circle and its dot as a slide from the home button starts.
	 */
	public void expand() {
		show();
		showDot();
	}

	/**
	 * The line's Y scale follows alpha, so at alpha 0.5 the line is half its length as well as
	 * half faded.
	 */
	@Override
	public void setAlpha(float a) {
		super.setAlpha(a);
		lineView.setAlpha(a);
		lineView.setScaleY(a);
		lineView.invalidate();
		if (dotView != null) {
			dotView.setAlpha(a);
		}
	}

	/**
	 * Creates the dot once with its pivot at the centre. Later calls only reset its visibility and
	 * show it.
	 */
	public void showDot() {
		if (dotView == null) {
			Mesh mesh = TransformBuilder.build(new TransformParams(radius,
					radius, 0, false));
			RenderItem renderItem = SpriteFactory.create(dotTexture, mesh,
					Interpolators.getDefault());
			dotView = new AlphaView(renderItem);
			// A centred pivot makes the drop animation's scaling to 3 times grow the dot around
			// its middle.
			dotView.setPivotX(radius * 0.5f);
			dotView.setPivotY(radius * 0.5f);
			dotView.propagateRootView(this);
			addChild(dotView);
		}
		dotView.setVisibility(0);
		dotView.show();
	}

	/**
	 * Does not hide the dot. It only moves a visible dot to visibility 2.
	 */
	public void hideDot() {
		if (dotView != null && dotView.isVisible()) {
			dotView.setVisibility(2);
		}
	}

	/**
	 * Undoes the drop animation's scaling and restores the dot texture that accept replaced with
	 * the circle texture.
	 */
	void resetDot() {
		if (dotView != null) {
			dotView.setScaleX(1f);
			dotView.setScaleY(1f);
			dotView.setScaleZ(1f);
			dotView.invalidate();
			dotView.setTexture(dotTexture);
		}
	}

	/**
	 * Updates the existing Task objects in place, so the sprites built in the constructor and in
	 * showDot pick up the new bitmaps.
	 */
	public void reloadTextures() {
		Bitmap bitmap = ThemeResources.getBitmap("drag_bg_mark");
		dotTexture.setBitmap(bitmap, true);
		bitmap = ThemeResources.getBitmap("drag_src_mark");
		circleTexture.setBitmap(bitmap, true);
		Drawable drawable = ThemeResources.getDrawable("drag_line");
		bitmap = DrawableLoader.drawToBitmap(drawable, 32, 512);
		lineTexture.setBitmap(bitmap, true);

        requestRedraw();
	}

	@Override
	public float getDistanceZ() {
		return  super.getDistanceZ() + 2;
	}

	/**
	 * Side length of both the square circle mesh and the dot mesh.
	 */
	float radius;
	float lineWidth;
	Task dotTexture;
	private Task circleTexture;
	private Task lineTexture;
	/**
	 * Also read by DragCircleDropAnim to launch the dropped app. Both animation classes also use
	 * dotView directly.
	 */
	WorkspaceController launcher;
	AlphaView dotView;
	AlphaView lineView;
	private Runnable listener;
}
