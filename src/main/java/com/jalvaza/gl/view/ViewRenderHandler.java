/*
 * Android Handler that owns the RootView and runs its layout on the render engine's looper.
 * requestRender marks a render as requested, posts at most one LAYOUT_UPDATE until it is handled,
 * and forwards the request to the surface. Handling that message measures and lays out the root
 * under the lifecycle lock. As the root's parent, it answers RenderRequester queries with an
 * identity transform and an empty name.
 */
package com.jalvaza.gl.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;

import com.jalvaza.gl.DragHost;
import com.jalvaza.render.gl.Matrix4;
import com.jalvaza.layout.gravity.MeasureSpecs;

public class ViewRenderHandler extends Handler implements RenderRequester {

	private static final int LAYOUT_UPDATE = 100;

	private RenderLifecycle lifecycle;
	private DragHost renderEngine;
	private RootView contentView;
	private boolean rendering;
	private boolean renderPending;
	/**
	 * Parent sizes that measureSpec uses for -1 and -2 layout values: 2000 wide, 4000 high and 100
	 * for the third axis.
	 */
	private int widthSpec = 2000;
	private int heightSpec = 2000 * 2;
	private int defaultSpec = 100;
	private LayoutParams windowParams = new LayoutParams(-1, -1, defaultSpec);

	public ViewRenderHandler(Looper looper, DragHost renderEngine,
			SceneSurfaceView lifecycle) {
		super(looper);
		this.renderEngine = renderEngine;
		this.lifecycle = lifecycle;
	}

	/**
	 * Maps a layout size to a measure spec. -1 uses the parent size with mode 1073741824, -2 uses
	 * the parent size with Integer.MIN_VALUE, and any other value uses its own size with
	 * 1073741824. Example: a width of -1 gives makeSpec(2000, 1073741824), and a width of 300
	 * gives makeSpec(300, 1073741824).
	 */
	private int measureSpec(int parentSpec, int layoutSpec) {
		int spec = 0;

		switch (layoutSpec) {
		case -1: // fill parent
			spec = MeasureSpecs.makeSpec(parentSpec,
					1073741824);
			break;
		case -2: // wrap content
			spec = MeasureSpecs.makeSpec(parentSpec,
					Integer.MIN_VALUE);
			break;
		default:
			spec = MeasureSpecs.makeSpec(layoutSpec,
					1073741824);
			break;
		}
		return spec;
	}

	private void performLayout() {
		RootView root = contentView;
		if (root != null) {
			// renderPending is cleared before measuring, so a request made during layout posts a
			// new message.
			renderPending = false;
			LayoutParams winLlp = windowParams;
			root.measure(measureSpec(widthSpec, winLlp.width),
					measureSpec(heightSpec, winLlp.height),
					measureSpec(defaultSpec, winLlp.depth));
			// rendering is cleared after measure but before layout, so a request made during
			// layout still shows in isRenderRequested.
			rendering = false;
			root.layout();
		}
	}

	public RootView getContentView() {
		return this.contentView;
	}

	/**
	 * Attaches the root to the surface lifecycle and makes this handler its parent before
	 * scheduling the first layout.
	 */
	public void setContentView(RootView view, LayoutParams params) {
		if (params != null) {
			this.windowParams = params;
		}
		view.setLayoutParams(params);
		view.attach(this.lifecycle);
		view.setParent(this);
		this.contentView = view;
		requestRender();
	}

	/**
	 * Returns false without a content view; otherwise it asks the surface to render and returns
	 * the root's dispatch result.
	 */
	public boolean handleTouch(MotionEvent event) {
		boolean consumed = false;
		RootView view = this.contentView;
		if (view != null) {
			lifecycle.requestRender();
			consumed = view.dispatchTouchEvent(event);
		}
		return consumed;
	}

	@Override
	public void requestRender() {
		this.rendering = true;
		scheduleRender();
		lifecycle.requestRender();
	}

	@Override
	public boolean isRenderRequested() {
		return this.rendering;
	}

	@Override
	public Matrix4 getWorldTransform() {
		return Matrix4.IDENTITY;
	}
 
	@Override
	public String getName() {
		return "";
	}

	/**
	 * renderPending limits the queue to one LAYOUT_UPDATE; three calls before it is handled still
	 * produce one layout.
	 */
	public void scheduleRender() {
		if (!renderPending) {
			renderPending = true;
			this.sendEmptyMessage(LAYOUT_UPDATE);
		}
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case LAYOUT_UPDATE:
			// Layout takes the same lock that touch dispatch uses, so the tree is never measured
			// while it is handling a touch.
			lifecycle.lock();
			try {
				performLayout();
			} finally {
				lifecycle.unlock();
			}
			break;
		}
	}
}
