package com.jalvaza.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.jalvaza.gl.view.GLView;
import com.jalvaza.gl.view.SceneSurfaceView;
import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.model.ItemInfo;
import com.jalvaza.launcher3d.workspace.WorkspaceController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;

import java.io.IOException;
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
		try {
			StubServer.start();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		Launcher launcher = Robolectric.buildActivity(Launcher.class).create().start().resume().visible().get();
		SceneSurfaceView view = launcher.getSurfaceView();
		FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		holder.emitSurfaceChanged(PixelFormat.RGBX_8888, WIDTH, HEIGHT);
		settle(launcher);
		return launcher;
	}

	/** Lets the loopers and frames run until what the home screen holds stays the same. */
	public static void settle(Launcher launcher) throws InterruptedException {
		String shown = null;
		for (int stable = 0, i = 0; stable < 10 && i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
			shadowOf(launcher.getRenderEngine().getRenderThread().getLooper()).idle();
			Thread.sleep(50);
			String now = launcher.getLayoutManager() == null ? null : read(launcher, true);
			stable = now != null && now.equals(shown) ? stable + 1 : 0;
			shown = now;
		}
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
