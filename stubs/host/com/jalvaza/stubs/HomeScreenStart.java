package com.jalvaza.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.ViewConfiguration;

import com.jalvaza.gl.view.GLView;
import com.jalvaza.gl.view.SceneSurfaceView;
import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.model.ItemInfo;
import com.jalvaza.launcher3d.workspace.WorkspaceController;
import com.jalvaza.render.RenderPipeline;

import engine.math.matrix.Matrix4f;
import engine.math.vector.Vector3;
import engine.scene.node.bounds.TransformNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The program's start on the host: the device part (a few installed apps, the window that creates
 * and sizes the launcher's GL surface, time for frames) around the real Launcher, and a print of
 * what its home screen then holds. Run on demand: mvn -Dtest=HomeScreenStart test.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenStart {
	private static final int WIDTH = 480;
	private static final int HEIGHT = 800;

	@Test
	public void start() throws Exception {
		for (String app : new String[] { "Calculator", "Camera", "Clock", "Gallery", "Music" }) {
			install("com.example." + app.toLowerCase(), app);
		}
		System.out.println(describe(launch()));
	}

	/** An app with a launcher activity, as the device has it installed. */
	public static void install(String pkg, String label) {
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		ComponentName component = new ComponentName(pkg, pkg + ".Main");
		pm.addActivityIfNotPresent(component).nonLocalizedLabel = label;
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(component, filter);
	}

	/** Starts the Launcher, shows its surface and lets frames run until the home screen is built. */
	public static Launcher launch() throws InterruptedException {
		Launcher launcher = show(create());
		settle(launcher);
		return launcher;
	}

	/** Creates the Launcher; show starts it. */
	public static ActivityController<Launcher> create() {
		try {
			StubServer.start();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		// The display the launcher reads is the window's size (at density 1, a dp is a pixel).
		RuntimeEnvironment.setQualifiers("w" + WIDTH + "dp-h" + HEIGHT + "dp");
		return Robolectric.buildActivity(Launcher.class).create();
	}

	/** Starts the created Launcher and shows its surface, on which it builds its scene and loads. */
	public static Launcher show(ActivityController<Launcher> created) {
		Launcher launcher = created.start().resume().visible().get();
		SceneSurfaceView view = launcher.getSurfaceView();
		FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		holder.emitSurfaceChanged(PixelFormat.RGBX_8888, WIDTH, HEIGHT);
		return launcher;
	}

	/** Lets the loopers and frames run until what the home screen holds stays the same. */
	public static void settle(Launcher launcher) throws InterruptedException {
		String shown = null;
		for (int stable = 0, i = 0; stable < 10 && i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
			// The GL thread and the model's loader: a load still running is not a settled screen.
			for (Looper looper : ShadowLooper.getAllLoopers()) {
				if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) {
					shadowOf(looper).idle();
				}
			}
			Thread.sleep(50);
			String now = launcher.getLayoutManager() == null ? null : read(launcher, true);
			stable = now != null && now.equals(shown) ? stable + 1 : 0;
			shown = now;
		}
	}

	/**
	 * Where a view stands on the surface, in pixels: the middle of the part of its hit box that the
	 * launcher's camera shows, the point whose pick ray meets it.
	 */
	public static float[] pointOf(Launcher launcher, GLView view) {
		RenderPipeline camera = launcher.getRenderEngine().getRenderPipeline();
		Matrix4f viewProjection = new Matrix4f();
		viewProjection.multiply(camera.getProjectionMatrix().getMatrix(), camera.getViewMatrix().getMatrix());
		// read under the surface's lock: the frames refresh hit boxes under it
		TransformNode box = new TransformNode();
		launcher.getSurfaceView().lock();
		box.set((TransformNode) view.getHitTester());
		launcher.getSurfaceView().unlock();
		float z = (box.getMin().getZ() + box.getMax().getZ()) / 2f;
		Vector3 low = new Vector3();
		Vector3 high = new Vector3();
		viewProjection.transformPoint(box.getMin().getX(), box.getMin().getY(), z, low);
		viewProjection.transformPoint(box.getMax().getX(), box.getMax().getY(), z, high);
		float left = Math.max(-1f, low.getX());
		float right = Math.min(1f, high.getX());
		float bottom = Math.max(-1f, low.getY());
		float top = Math.min(1f, high.getY());
		return new float[] { (left + right + 2f) / 4f * camera.getWidth(), (2f - bottom - top) / 4f * camera.getHeight() };
	}

	/** A finger on the launcher's surface at a point in pixels: down, up or a move to it. */
	public static void touch(Launcher launcher, int action, float[] point) {
		long now = SystemClock.uptimeMillis();
		launcher.getSurfaceView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, point[0], point[1], 0));
	}

	/** Puts a finger down on the point, holds it there for the given time, lifts it and settles. */
	public static void press(Launcher launcher, float[] point, long holdMillis) throws InterruptedException {
		touch(launcher, MotionEvent.ACTION_DOWN, point);
		shadowOf(launcher.getRenderEngine().getRenderThread().getLooper()).idleFor(Duration.ofMillis(holdMillis));
		touch(launcher, MotionEvent.ACTION_UP, point);
		settle(launcher);
	}

	/** Puts a finger down on the point and holds it there past the long-press time. */
	public static void hold(Launcher launcher, float[] point) throws InterruptedException {
		touch(launcher, MotionEvent.ACTION_DOWN, point);
		shadowOf(launcher.getRenderEngine().getRenderThread().getLooper())
				.idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout()));
		settle(launcher);
	}

	/** A finger drawn from right to left across the page shown brings the next page in front. */
	public static void swipeLeft(Launcher launcher) throws InterruptedException {
		touch(launcher, MotionEvent.ACTION_DOWN, new float[] { 400, 400 });
		for (int i = 1; i <= 4; i++) {
			touch(launcher, MotionEvent.ACTION_MOVE, new float[] { 400 - 80 * i, 400 });
			settle(launcher);
		}
		touch(launcher, MotionEvent.ACTION_UP, new float[] { 80, 400 });
		settle(launcher);
	}

	/** Runs a task on the GL thread, between frames, then settles. */
	public static void onGlThread(Launcher launcher, final Runnable task) throws InterruptedException {
		final CountDownLatch done = new CountDownLatch(1);
		launcher.getSurfaceView().queueEvent(new Runnable() {
			@Override
			public void run() {
				task.run();
				done.countDown();
			}
		});
		if (!done.await(5, TimeUnit.SECONDS)) {
			throw new IllegalStateException("The GL thread did not finish the task.");
		}
		settle(launcher);
	}

	/** Reads the scene on the GL thread, between frames. */
	public static String describe(final Launcher launcher) throws InterruptedException {
		return read(launcher, false);
	}

	private static String read(final Launcher launcher, final boolean moves) throws InterruptedException {
		final StringBuilder out = new StringBuilder();
		final CountDownLatch read = new CountDownLatch(1);
		launcher.getSurfaceView().queueEvent(new Runnable() {
			@Override
			public void run() {
				WorkspaceController home = launcher.getLayoutManager();
				GLView pages = home.getWorkspace();
				out.append("Home screen: ").append(pages.getChildCount()).append(" pages\n");
				for (int i = 0; i < pages.getChildCount(); i++) {
					out.append("  page ").append(i).append(": ").append(titles(pages.getChildAt(i))).append('\n');
				}
				out.append("  dock: ").append(titles(home.getHotseat())).append('\n');
				out.append("  all apps: ").append(titles(home.getAllAppsView())).append('\n');
				if (moves) {
					out.append(offsets(home));
				}
				read.countDown();
			}
		});
		return read.await(5, TimeUnit.SECONDS) ? out.toString() : "The home screen was not built.";
	}

	/** Where the scene's views stand: it stays the same once no animation moves them. */
	private static float offsets(GLView view) {
		float sum = Math.abs(view.getTranslateX()) + Math.abs(view.getTranslateY()) + Math.abs(view.getTranslateZ());
		for (int i = 0; i < view.getChildCount(); i++) {
			sum += offsets(view.getChildAt(i));
		}
		return sum;
	}

	/** The view of the item with the title, under the root, or null. */
	public static GLView find(GLView root, String title) {
		Object data = root.getItemData();
		if (data instanceof ItemInfo && title.equals(String.valueOf(((ItemInfo) data).title))) {
			return root;
		}
		for (int i = 0; i < root.getChildCount(); i++) {
			GLView found = find(root.getChildAt(i), title);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	public static List<String> titles(GLView view) {
		List<String> titles = new ArrayList<String>();
		collect(view, titles);
		return titles;
	}

	private static void collect(GLView view, List<String> titles) {
		Object data = view.getItemData();
		if (data instanceof ItemInfo) {
			ItemInfo item = (ItemInfo) data;
			titles.add(item.title != null ? item.title.toString() : "tile " + item.itemType);
			return;
		}
		for (int i = 0; i < view.getChildCount(); i++) {
			collect(view.getChildAt(i), titles);
		}
	}
}
