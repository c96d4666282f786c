/*
 * Draws the home-screen wallpaper behind the workspace and moves it as pages scroll. At
 * construction it chooses between live mode, where a live wallpaper is installed and offsets go to
 * WallpaperManager, and static mode, where the current wallpaper bitmap becomes the texture of a
 * panel wider than the surface that is translated sideways. Scroll positions come through
 * setOffset or applyOffset, or from the scroller drained on each render, and are divided by
 * pageCount into a proportion between 0 and -1. A switch between live and static after
 * construction is not handled in place: checkModeChange and refreshMode restart the launcher.
 */
package com.jalvaza.launcher3d.view.wallpaper;

import engine.scene.math.culling.Frustum;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.jalvaza.gl.Appearance;
import com.jalvaza.gl.BlendState;
import com.jalvaza.gl.DepthState;
import com.jalvaza.gl.Interpolators;
import com.jalvaza.gl.Mesh;
import com.jalvaza.gl.RenderItem;
import com.jalvaza.gl.Task;
import com.jalvaza.gl.TransformBuilder;
import com.jalvaza.gl.TransformParams;
import com.jalvaza.render.queue.RenderQueue;
import com.jalvaza.gl.view.GLView;
import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.workspace.WorkspaceController;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class WallpaperLayer extends GLView {

	private WorkspaceController launcher;

	private IBinder windowToken;

	private int screenWidth;
	private float scaledWidth;
	private float screenHeight;
	private int lastScrollX;

	private Scroller scroller;
	private float scrollRange;
	private float scrollOffset;
	WallpaperManager wallpaperManager;
	private Task wallpaperView;
	private boolean liveMode;
	private float scrollScale;
	private boolean scrollEnabled;
	private int pageCount = 1;

	int desiredWidth;
	int desiredHeight;

	public WallpaperLayer(WorkspaceController launcher) {
		super("Wallpaper");
		this.launcher = launcher;
		windowToken = launcher.getLauncher().rootLayout.getWindowToken();
		wallpaperManager = (WallpaperManager) launcher.getLauncher().getSystemService(Context.WALLPAPER_SERVICE);

		// Must run before the width computation below, which divides by desiredHeight; a 1080 by
		// 1920 display gives desiredWidth 2160 and desiredHeight 1920.
		measureScreen();

		liveMode = wallpaperManager.getWallpaperInfo() != null;

		scroller = new Scroller(launcher.getLauncher(), new DecelerateInterpolator(10.0f));
		screenWidth = Launcher.getScreenWidth();
		scrollScale = 1.0f / screenWidth;

		float maxHeight = Launcher.getSurfaceHeight();
		// Keeps the desired aspect ratio at surface height: 2160 by 1920 desired on a surface 1920
		// tall gives a panel 2160 wide, and a surface 1080 wide leaves a scrollRange of 1080.
		float maxWidth = (float) desiredWidth / desiredHeight * maxHeight;

		scaledWidth = maxWidth;
		screenHeight = maxHeight;

		scrollRange = scaledWidth - Launcher.getSurfaceWidth();

		if (!liveMode) {

			Mesh panel = TransformBuilder.build(new TransformParams(scaledWidth, screenHeight, 0, false));

			// Created only in static mode; refreshMode touches it only when the mode is still
			// static.
			wallpaperView = new Task();
			wallpaperView.setRecyclable(false);
			wallpaperView.setName("wallpaper_bitmap");
			wallpaperView.setMipmapped(false);
			wallpaperView.setBitmap(loadWallpaperBitmap());

			Appearance appearance = new Appearance();
			appearance.setDepthState(DepthState.DEFAULT);
			appearance.setBlendState(BlendState.DEFAULT);
			appearance.setTexture(wallpaperView);

			RenderItem shape = new RenderItem();
			shape.setMesh(panel);
			shape.setAppearance(appearance);
			shape.setInterpolator(Interpolators.getDefault());

			setShape(shape);
		}
	}

	private Bitmap loadWallpaperBitmap() {
		try {
			// getBitmap is looked up by reflection; the drawable fallback is reached only when the
			// method does not exist, and other failures return null.
			Method method = WallpaperManager.class.getMethod("getBitmap");
			if (method != null) {
				Bitmap b = (Bitmap) method.invoke(wallpaperManager);
				return b;
			}
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			Drawable wallpaper = wallpaperManager.getDrawable();
			if (wallpaper instanceof BitmapDrawable)
				return ((BitmapDrawable) wallpaper).getBitmap();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public float getDistanceZ() {
		return -1000;
	}

	public void setOffset(float offset) {
		applyOffset(offset, false);
	}

	public void applyOffset(float offset, boolean force) {
		if (scrollEnabled || force) {
			// With pageCount 4, an offset of -2 gives -0.5, which moves the static panel by -540
			// when scrollRange is 1080 or sends 0.5 to the live wallpaper; proportions outside 0
			// to -1 are dropped.
			float proportion = offset / pageCount;
			if (liveMode) {
				if (proportion <= 0 && proportion >= -1) {
					wallpaperManager.setWallpaperOffsets(windowToken, -proportion, 0.0f);
				}
			} else {
				if (proportion <= 0 && proportion >= -1) {
					setTranslateX(proportion * scrollRange);
					invalidate();
					requestRedraw();
				}
			}
		}
	}

	@Override
	protected boolean onRender(Frustum canvas, RenderQueue queue) {
		updateScroll();
		return super.onRender(canvas, queue);
	}

	public void setPageCount(int pageCount) {
		// Stores the number of gaps between pages, at least 1: five pages give 4 and an offset
		// step of 0.25.
		this.pageCount = Math.max(1, pageCount - 1);
		wallpaperManager.setWallpaperOffsetSteps(1.0f / this.pageCount, 1.0f);
	}

	public void setScrollEnabled(boolean scrollEnabled) {
		this.scrollEnabled = scrollEnabled;
	}

	protected void updateScroll() {
		if (scroller.computeScrollOffset()) {
			if (lastScrollX != scroller.getCurrX()) {
				lastScrollX = scroller.getCurrX();
				// Converts scroller pixels to pages, so 2160 pixels on a 1080-wide screen give
				// 2.0; setOffset does not force, so nothing moves while scrolling is disabled.
				scrollOffset = lastScrollX * scrollScale;
				setOffset(scrollOffset);
				requestRedraw();
			}
		}
	}

	public void checkModeChange() {
		if ((wallpaperManager.getWallpaperInfo() != null) != liveMode) {
			launcher.getLauncher().restartLauncher();
		}
	}

	public void refreshMode() {
		System.out.println("update Wallpaper mLiveWallpaperMode=" + liveMode);
		WallpaperInfo info = wallpaperManager.getWallpaperInfo();
		System.out.println("info=" + info);
		boolean newMode = info != null;
		System.out.println("newMode:" + newMode);
		if (newMode != liveMode) {
			launcher.getLauncher().restartLauncher();
		} else {
			if (!newMode) {// 如果原来不是动态，则刷新壁纸
				wallpaperView.setBitmap(loadWallpaperBitmap(), true);
				requestRedraw();
			}
		}
	}

	protected void measureScreen() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		launcher.getLauncher().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		// Height is the longer side and width twice the shorter one, so desiredWidth is never less
		// than the longer side.
		int height = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
		int minDimension = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
		int width = (int) (2.0f * minDimension);

		desiredWidth = Math.max(width, height);
		desiredHeight = height;

		// suggest the desired dimensions on a separate thread
		DimensionThread dimensionThread = new DimensionThread(this, "setWallpaperDimension");
		// Both fields are assigned before start, so the thread reads the values set here.
		dimensionThread.start();

	}

}
