/*
 * Groups the home icon with a border sprite and serves both as a click target and as a drop target
 * during drags. Click and touch listeners, the camera mesh and the render texture all come from
 * the inner icon. When a drag enters, the border is shown and an idle task is posted for 500 ms.
 * Leaving cancels that task and hides the border. Drops are never accepted.
 */
package com.jalvaza.launcher3d.view.allapps;

import android.graphics.Bitmap;

import com.jalvaza.gl.Interpolators;
import com.jalvaza.gl.Mesh;
import com.jalvaza.gl.RenderItem;
import com.jalvaza.gl.Task;
import com.jalvaza.gl.TextureManager;
import com.jalvaza.gl.TransformBuilder;
import com.jalvaza.gl.TransformParams;
import com.jalvaza.gl.sprite.SpriteFactory;
import com.jalvaza.gl.view.LayoutParams;
import com.jalvaza.gl.view.ShapeFilter;
import com.jalvaza.gl.view.ShapeVisitor;
import com.jalvaza.gl.view.ViewportInfo;
import com.jalvaza.launcher3d.R;
import com.jalvaza.launcher3d.drag.DragEvent;
import com.jalvaza.launcher3d.drag.DropTarget;
import com.jalvaza.launcher3d.m.DrawableLoader;
import com.jalvaza.launcher3d.view.AlphaView;

class HomeButton extends AlphaView implements ViewportInfo, DropTarget {

	AlphaView homeIcon;
	AlphaView borderView;
	/**
	 * HomeButtonIdleTask clears this, and nothing here sets it back, so after that task runs
	 * isDropEnabled returns false.
	 */
	boolean active = true;

	Runnable idleRunnable = new HomeButtonIdleTask(this);

	AllAppsLayout host;

	public HomeButton(AllAppsLayout parent) {
		super("homeButton");
		host = parent;
		
		Mesh mesh = TransformBuilder.build(new TransformParams(0.4f,0.4f,0,false));
		Task texture = TextureManager.getInstance().loadTexture(R.drawable.allapps_dock_menu_home,false);
		RenderItem renderItem = SpriteFactory.create(
				texture, mesh, Interpolators.getDefault());
		homeIcon = new AlphaView(renderItem);
		homeIcon.setLayoutParams(LayoutParams.createDefault());
		homeIcon.setName("HomeButton");
		// Initial placement only; onLayout recomputes it from the real size. For example, width
		// 1.0 and height 1.2 give x 0.3 and y 0.8.
		homeIcon.setX((0.4f - 1.0f) * 0.5f);
		homeIcon.setY(0.4f - 1.2f);
		addChild(homeIcon);

		// The border is 1.0 wide and half as tall, drawn from the drawable scaled to 128 by 128.
		mesh = TransformBuilder.build(new TransformParams(1.0f, 1.0f * 0.5f, 0, false));
		Task backdrop = DrawableLoader.loadScaled(R.drawable.allapps_dock_menu_home_border_bg, 128, 128);
		renderItem = SpriteFactory.create(
				backdrop, mesh, Interpolators.getDefault());
		borderView = new AlphaView(renderItem);
		borderView.setVisibility(1);
		borderView.setName("Border");
		addChild(borderView);
		setClickable(false);
		setLongClickable(false);
	}

	@Override
	public boolean isTouchEnabled() {
		return true;
	}

	@Override
	public Mesh getCamera() {
		return homeIcon.getShape().getMesh();
	}

	@Override
	public void setClickListener(ShapeVisitor listener) {
		homeIcon.setClickListener(listener);
	}

	@Override
	public void setTouchListener(ShapeFilter listener) {
		homeIcon.setTouchListener(listener);
	}

	@Override
	public void onDragOver(DragEvent e) {
	}

	@Override
	public void onDragEnter(DragEvent e) {
		setBorderVisible(true);
		// Dismiss the grid if the drag stays over the button
		getHandler().postDelayed(idleRunnable, 500L);
	}

	@Override
	public void onDrop(DragEvent e) {
	}

	@Override
	public void onDragExit(DragEvent e) {
		setBorderPressed(true);
		// Cancels the pending idle task, so leaving within 500 ms keeps the grid open.
		getHandler().removeCallbacks(idleRunnable);
	}

	@Override
	public DropTarget getDropTargetDelegate(DragEvent e) {
		return null;
	}
	
	@Override
	public boolean acceptDrop(DragEvent e) {
		return false;
	}

	public void setIcon(Task texture) {
		homeIcon.setTexture(texture);
	}

	/**
	 * Always resets the visibility to 0. false does not hide the border.
	 */
	public void setBorderVisible(boolean visible) {
		borderView.setVisibility(0);
        if(visible){
			borderView.show();
		}
	}

	public void setBorderPressed(boolean pressed) {
		if (borderView != null) {
			if (pressed) {
				borderView.hide();
			} else {
				borderView.setVisibility(2);
			}
		}
	}

	@Override
	public boolean isDropEnabled() {
		return active;
	}
	
	@Override
	protected void onLayout() {
		float w = getWidth();
		float h = getHeight();
		homeIcon.setLocalTranslation((w - 0.4f) * 0.5f, h - 0.4f, 0f);
		// Centres the border horizontally at y 0.6 and places it at z -0.1.
		borderView.setLocalTranslation((w - 1.0f) * 0.5f, 0.6f, -0.1f);
	}
	
	@Override
	public Task getRenderTarget() {
		return homeIcon.getShape().getAppearance().getTexture();
	}

	@Override
	public float getViewLeft() {
		return getWorldX();
	}

	@Override
	public float getViewTop() {
		return getWorldY();
	}

	@Override
	public float getViewWidth() {
		// Reports a fixed 0.2 by 0.2 viewport at the button's world position, whatever size it was
		// laid out at.
		return 0.2f;
	}

	@Override
	public float getViewHeight() {
		return 0.2f;
	}
}
