package com.jalvaza.gl.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.jalvaza.gl.DragHost;
import com.jalvaza.gl.GLHost;
import com.jalvaza.gl.Interpolators;
import com.jalvaza.gl.RenderItem;
import com.jalvaza.gl.TransformBuilder;
import com.jalvaza.gl.TransformParams;
import com.jalvaza.layout.gravity.GravityParams;

import engine.core.scene.camera.ScreenSize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class SceneSurfaceViewTest {
	private static final int WIDTH = 480;
	private static final int HEIGHT = 800;

	/** Joins view, engine and renderer the way the launcher does. */
	private static class Host implements GLHost {
		final SceneSurfaceView view;
		final DragHost engine;

		Host(Context context) {
			view = new SceneSurfaceView(context);
			engine = new DragHost(context);
			view.setRenderEngine(engine);
			view.setRenderer(new SceneRenderer(this));
			view.setRenderMode(0);
		}

		@Override
		public SceneSurfaceView getSurfaceView() {
			return view;
		}

		@Override
		public DragHost getRenderEngine() {
			return engine;
		}
	}

	/** A one-unit square against the given side, centred vertically, that records its clicks. */
	private static GLView square(String name, int side, final List<GLView> clicks) {
		RenderItem item = new RenderItem();
		item.setMesh(TransformBuilder.build(new TransformParams(1f, 1f, 0f, false)));
		item.setInterpolator(Interpolators.getColorShader());
		GLView view = new GLView(name, item);
		GravityParams params = new GravityParams(1000, 1000, 0);
		params.gravity = side | Gravity.CENTER_VERTICAL;
		view.setLayoutParams(params);
		view.setWorldBoundsEnabled(true);
		view.setClickListener(new ShapeVisitor() {
			@Override
			public void visit(GLView v) {
				clicks.add(v);
			}
		});
		return view;
	}

	private static void tap(SceneSurfaceView view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
		MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
		view.dispatchTouchEvent(down);
		view.dispatchTouchEvent(up);
	}

	@Test
	public void surfaceOfASizeLaysOutDrawsAndClicksTheTappedView() {
		Host host = new Host(RuntimeEnvironment.getApplication());
		FakeSurfaceHolder holder = shadowOf(host.view).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		// returns once the GL thread has drawn a frame at this size
		holder.emitSurfaceChanged(PixelFormat.RGBX_8888, WIDTH, HEIGHT);

		ScreenSize size = host.engine.getDimensions();
		assertEquals((float) WIDTH / HEIGHT, size.getWidth() / size.getHeight(), 1e-4f);

		List<GLView> clicks = new CopyOnWriteArrayList<GLView>();
		RootView root = new RootView();
		root.getOverlayRoot().setClickable(false);
		root.getOverlayRoot().setLongClickable(false);
		GLView left = square("left", Gravity.LEFT, clicks);
		GLView right = square("right", Gravity.RIGHT, clicks);
		root.addToScene(left);
		root.addToScene(right);
		root.setScale(-size.getWidth() / 2, -size.getHeight() / 2, 0f);
		host.view.setWinLayoutParams(LayoutParams.fromSize(size.getWidth(), size.getHeight()));
		host.view.setContentView(root);

		Looper renderLooper = host.engine.getRenderThread().getLooper();
		shadowOf(renderLooper).idle();
		holder.emitSurfaceChanged(PixelFormat.RGBX_8888, WIDTH, HEIGHT);
		assertEquals(1f, right.getWidth(), 1e-4f);
		assertEquals(size.getWidth() / 2 - 1f, right.getPosX(), 1e-3f);

		// the centre of each square, in pixels
		float rightX = (size.getWidth() - 0.5f) / size.getWidth() * WIDTH;
		float leftX = 0.5f / size.getWidth() * WIDTH;
		tap(host.view, rightX, HEIGHT / 2f);
		shadowOf(renderLooper).idle();
		assertEquals(Arrays.asList(right), clicks);

		tap(host.view, leftX, HEIGHT / 2f);
		tap(host.view, WIDTH / 2f, HEIGHT / 2f);
		shadowOf(renderLooper).idle();
		assertEquals(Arrays.asList(right, left), clicks);

		holder.emitSurfaceChanged(PixelFormat.RGBX_8888, WIDTH, HEIGHT);
		assertTrue(host.view.glThread.isAlive());
	}
}
