/*
 * Runs a SceneSurfaceView with a real GL thread under Robolectric. Host joins the view, a DragHost
 * engine and a SceneRenderer that signals sizing and counts frames. showSurface plays the window's
 * surface callbacks, and drawFrame waits for a fresh frame. The tests check three things: frames
 * drive animations only while the surface exists, frames keep ticking an added task queue, and
 * taps and long presses reach the view under the finger on the engine's render looper. Each test
 * builds its own Host, and stopThreads ends its GL thread and engine afterwards.
 */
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
import android.view.ViewConfiguration;

import com.jalvaza.gl.DragHost;
import com.jalvaza.gl.GLHost;
import com.jalvaza.gl.Interpolators;
import com.jalvaza.gl.RenderItem;
import com.jalvaza.gl.TransformBuilder;
import com.jalvaza.gl.TransformParams;
import com.jalvaza.gl.anim.AnimationEvent;
import com.jalvaza.gl.anim.AnimationListener;
import com.jalvaza.gl.anim.AnimationSet;
import com.jalvaza.launcher3d.tasks.DelayedTaskQueue;
import com.jalvaza.layout.gravity.GravityParams;

import engine.core.scene.camera.ScreenSize;

import javax.microedition.khronos.opengles.GL10;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class SceneSurfaceViewTest {
	/**
	 * Surface size in pixels; the engine's visible size in world units keeps the same 480:800
	 * aspect.
	 */
	private static final int WIDTH = 480;
	private static final int HEIGHT = 800;
	private Host host;

	/**
	 * Joins view, engine and renderer the way the launcher does; like the launcher's renderer,
	 * its renderer reports the sizing of the surface, and it counts the frames drawn.
	 */
	private static class Host implements GLHost {
		final SceneSurfaceView view;
		final DragHost engine;
		/**
		 * Released by the renderer's first onSurfaceChanged, which showSurface waits on.
		 */
		final CountDownLatch sized = new CountDownLatch(1);
		/**
		 * Incremented on the GL thread after each drawn frame and read by the test thread, hence
		 * atomic.
		 */
		final AtomicInteger frames = new AtomicInteger();

		Host(Context context) {
			view = new SceneSurfaceView(context);
			engine = new DragHost(context);
			view.setRenderEngine(engine);
			view.setRenderer(new SceneRenderer(this) {
				@Override
				public void onSurfaceChanged(GL10 gl, int width, int height) {
					super.onSurfaceChanged(gl, width, height);
					sized.countDown();
				}

				@Override
				public void onDrawFrame(GL10 gl) {
					super.onDrawFrame(gl);
					frames.incrementAndGet();
				}
			});
			// Render mode 0; drawFrame below asks for frames explicitly with requestRender.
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

	/**
	 * A one-unit square against the given side, centred vertically, that records its clicks and
	 * takes its long presses.
	 */
	private static GLView square(String name, int side, final List<GLView> clicks,
			final List<GLView> longPresses) {
		RenderItem item = new RenderItem();
		item.setMesh(TransformBuilder.build(new TransformParams(1f, 1f, 0f, false)));
		item.setInterpolator(Interpolators.getColorShader());
		GLView view = new GLView(name, item);
		GravityParams params = new GravityParams(1000, 1000, 0);
		// The caller's horizontal gravity is combined with vertical centring, so both squares sit
		// at mid-height against opposite edges.
		params.gravity = side | Gravity.CENTER_VERTICAL;
		view.setLayoutParams(params);
		view.setWorldBoundsEnabled(true);
		view.setClickListener(new ShapeVisitor() {
			@Override
			public void visit(GLView v) {
				clicks.add(v);
			}
		});
		view.setTouchListener(new ShapeFilter() {
			@Override
			public boolean accept(GLView v) {
				longPresses.add(v);
				// Returning true takes the long press, which is why lifting the finger afterwards
				// gives no click.
				return true;
			}
		});
		return view;
	}

	private static void touch(SceneSurfaceView view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are equal and meta state is 0: one pointer at (x, y) in surface
		// pixels.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	private static void tap(SceneSurfaceView view, float x, float y) {
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		touch(view, MotionEvent.ACTION_UP, x, y);
	}

	/** The window's part: the surface is created and sized; returns once the engine is sized. */
	private static void showSurface(Host host) throws InterruptedException {
		FakeSurfaceHolder holder = shadowOf(host.view).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			// Every registered callback hears surfaceCreated before the size is emitted, the order
			// a window uses.
			callback.surfaceCreated(holder);
		}
		holder.emitSurfaceChanged(PixelFormat.RGBX_8888, WIDTH, HEIGHT);
		// Waits up to 5 s, since sizing happens on the GL thread.
		assertTrue(host.sized.await(5, TimeUnit.SECONDS));
	}

	/** Returns once a frame begun after this call has been drawn. */
	private static void drawFrame(Host host) throws InterruptedException {
		// Two more frames, not one: the first frame counted may have begun before this call, while
		// the second began after it. requestRender is repeated every 5 ms, for up to 5 s, until
		// both are counted.
		int target = host.frames.get() + 2;
		long deadline = SystemClock.uptimeMillis() + 5000;
		while (host.frames.get() < target && SystemClock.uptimeMillis() < deadline) {
			host.view.requestRender();
			Thread.sleep(5);
		}
		assertTrue(host.frames.get() >= target);
	}

	/** An animation of 50 ms that counts its callbacks. */
	private static class Recorder implements AnimationListener {
		/**
		 * 50000000 is the 50 ms above, so the set counts in nanoseconds.
		 */
		final AnimationSet animation = new AnimationSet();
		final CountDownLatch ended = new CountDownLatch(1);
		/**
		 * The GL thread writes these fields and the test thread reads them, hence volatile.
		 */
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
		// Ends the GL thread and releases the engine after each test so no thread outlives it.
		host.view.glThread.requestExitAndWait();
		host.engine.release();
	}

	@Test
	public void framesRunAStartedAnimationToItsEndAndNoneWhilePaused() throws Exception {
		host = new Host(RuntimeEnvironment.getApplication());
		showSurface(host);

		Recorder first = new Recorder();
		// With the surface ready, frames run the animation once through: one start, at least two
		// updates and a last progress of exactly 1.
		host.engine.startAnimation(first.animation);
		assertTrue(first.ended.await(5, TimeUnit.SECONDS));
		assertEquals(1, first.starts);
		assertTrue(first.updates >= 2);
		assertEquals(1f, first.last, 0f);

		// Without a surface no frames run, so a newly started animation does not even start within
		// 300 ms; it runs once the surface returns.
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
	public void framesTickTheLoadsTaskQueueUntilItsCallbackRuns() throws Exception {
		host = new Host(RuntimeEnvironment.getApplication());
		showSurface(host);
		// As in the launcher: the queue joins the engine at the start, and the loader sets its
		// callback once the load ends, asking for no frame.
		DelayedTaskQueue queue = new DelayedTaskQueue(true);
		host.engine.addTask(queue);
		// Lets frames tick the queue before its callback is set, so the callback is added to a
		// queue that is already being ticked.
		Thread.sleep(100);
		CountDownLatch completed = new CountDownLatch(1);
		queue.setCallback(completed::countDown);
		assertTrue(completed.await(5, TimeUnit.SECONDS));
	}

	@Test
	public void surfaceOfASizeLaysOutDrawsAndClicksTheTappedView() throws Exception {
		host = new Host(RuntimeEnvironment.getApplication());
		showSurface(host);

		ScreenSize size = host.engine.getDimensions();
		// The visible world size keeps the surface's aspect: 480 / 800 = 0.6.
		assertEquals((float) WIDTH / HEIGHT, size.getWidth() / size.getHeight(), 1e-4f);

		List<GLView> clicks = new CopyOnWriteArrayList<GLView>();
		List<GLView> longPresses = new CopyOnWriteArrayList<GLView>();
		RootView root = new RootView();
		root.getOverlayRoot().setClickable(false);
		root.getOverlayRoot().setLongClickable(false);
		GLView left = square("left", Gravity.LEFT, clicks, longPresses);
		GLView right = square("right", Gravity.RIGHT, clicks, longPresses);
		root.addToScene(left);
		root.addToScene(right);
		// Shifts the root by half the visible size, so its local x runs from 0 at the left edge to
		// size.getWidth() at the right.
		root.setLocalTranslation(-size.getWidth() / 2, -size.getHeight() / 2, 0f);
		host.view.setWinLayoutParams(LayoutParams.fromSize(size.getWidth(), size.getHeight()));
		host.view.setContentView(root);

		Looper renderLooper = host.engine.getRenderThread().getLooper();
		// Runs what setContentView queued on the render looper before a frame is drawn.
		shadowOf(renderLooper).idle();
		drawFrame(host);
		assertEquals(1f, right.getWidth(), 1e-4f);
		// Right gravity puts the 1-unit square's left edge at local x = width - 1, which after the
		// root's shift of -width / 2 is width / 2 - 1 in world x.
		assertEquals(size.getWidth() / 2 - 1f, right.getWorldX(), 0.01f);

		// the centre of each square, in pixels
		float rightX = (size.getWidth() - 0.5f) / size.getWidth() * WIDTH;
		float leftX = 0.5f / size.getWidth() * WIDTH;
		tap(host.view, rightX, HEIGHT / 2f);
		// Clicks are delivered on the render looper, so it is run before the check.
		shadowOf(renderLooper).idle();
		assertEquals(Arrays.asList(right), clicks);

		tap(host.view, leftX, HEIGHT / 2f);
		// The middle of the screen lies between the two squares, so this tap adds no click.
		tap(host.view, WIDTH / 2f, HEIGHT / 2f);
		shadowOf(renderLooper).idle();
		assertEquals(Arrays.asList(right, left), clicks);

		// held past the long-press timeout: a long press, and lifting gives no click
		touch(host.view, MotionEvent.ACTION_DOWN, rightX, HEIGHT / 2f);
		// Advancing the render looper by the long-press timeout fires the long press while the
		// finger is still down.
		shadowOf(renderLooper).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout()));
		touch(host.view, MotionEvent.ACTION_UP, rightX, HEIGHT / 2f);
		shadowOf(renderLooper).idle();
		assertEquals(Arrays.asList(right), longPresses);
		assertEquals(Arrays.asList(right, left), clicks);

		drawFrame(host);
		// After all the input, frames still draw and the GL thread is still running.
		assertTrue(host.view.glThread.isAlive());
	}
}
