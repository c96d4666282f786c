package com.jalvaza.gl.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.jalvaza.gl.anim.AnimationEvent;
import com.jalvaza.gl.anim.AnimationListener;
import com.jalvaza.gl.anim.AnimationSet;
import com.jalvaza.layout.gravity.GravityParams;

import engine.core.scene.camera.ScreenSize;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SceneSurfaceViewTest {
	private static final int WIDTH = 480;
	private static final int HEIGHT = 800;
	private Host host;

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

	/** The window's part: the surface is created and sized; returns after a frame at that size. */
	private static FakeSurfaceHolder showSurface(Host host) {
		FakeSurfaceHolder holder = shadowOf(host.view).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		holder.emitSurfaceChanged(PixelFormat.RGBX_8888, WIDTH, HEIGHT);
		return holder;
	}

	/** An animation of 50 ms that counts its callbacks. */
	private static class Recorder implements AnimationListener {
		final AnimationSet animation = new AnimationSet();
		final CountDownLatch ended = new CountDownLatch(1);
		volatile int starts;
		volatile int updates;
		volatile float last = -1f;

		Recorder() {
			animation.setDuration(50000000L);
			animation.setListener(this);
		}

		@Override
		public void onStart(AnimationEvent event) {
			starts++;
		}

		@Override
		public void onUpdate(float progress) {
			updates++;
			last = progress;
		}

		@Override
		public void onEnd(AnimationEvent event) {
			ended.countDown();
		}
	}

	@After
	public void stopThreads() {
		host.view.glThread.requestExitAndWait();
		host.engine.release();
	}

	@Test
	public void framesRunAStartedAnimationToItsEndAndNoneWhilePaused() throws Exception {
		host = new Host(RuntimeEnvironment.getApplication());
		showSurface(host);

		Recorder first = new Recorder();
		host.engine.startAnimation(first.animation);
		assertTrue(first.ended.await(5, TimeUnit.SECONDS));
		assertEquals(1, first.starts);
		assertTrue(first.updates >= 2);
		assertEquals(1f, first.last, 0f);

		host.view.onSurfaceDestroyed();
		Recorder second = new Recorder();
		host.engine.startAnimation(second.animation);
		assertFalse(second.ended.await(300, TimeUnit.MILLISECONDS));
		assertEquals(0, second.starts);
		host.view.onSurfaceCreated();
		assertTrue(second.ended.await(5, TimeUnit.SECONDS));
		assertEquals(1, second.starts);
	}

	@Test
	public void surfaceOfASizeLaysOutDrawsAndClicksTheTappedView() {
		host = new Host(RuntimeEnvironment.getApplication());
		FakeSurfaceHolder holder = showSurface(host);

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
