package com.jalvaza.gl;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.jalvaza.engine.TimedTask;
import com.jalvaza.gl.anim.AnimationEvent;
import com.jalvaza.gl.input.TouchPoint;
import com.jalvaza.gl.view.SceneSurfaceView;
import com.jalvaza.gl.view.ViewEventHandler;
import com.jalvaza.render.RenderPipeline;

import engine.core.scene.camera.ScreenSize;
import engine.math.matrix.Matrix4f;
import engine.scene.math.culling.Frustum;

import java.util.ArrayList;
import java.util.List;

/**
 * The render engine behind a SceneSurfaceView: its camera (RenderPipeline), the pointer and its
 * pick ray, the render thread on which layout, taps and clicks run, and the animations and timed
 * tasks that the frame loop advances.
 */
public class DragHost {
	/**
	 * The plane z = 0 on which dragged items move and onto which the pointer is unprojected.
	 */
	public static final float DRAG_PLANE = 0.0f;

	private final HandlerThread renderThread;
	private Handler handler;
	private final RenderPipeline pipeline = new RenderPipeline();
	private final TouchPoint touchPoint = new TouchPoint();
	private final Matrix4f viewProjection = new Matrix4f();
	private final ScreenSize dimensions = new ScreenSize();
	private final List<AnimationEvent> animations = new ArrayList<AnimationEvent>();
	private final List<TimedTask> tasks = new ArrayList<TimedTask>();
	private final float touchSlop;
	private final float doubleTapSlop;
	private SceneSurfaceView surfaceView;
	private GLHost host;

	public DragHost(Context context) {
		AppContext.setContext(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		doubleTapSlop = configuration.getScaledDoubleTapSlop();
		renderThread = new HandlerThread("RenderThread");
		renderThread.start();
	}

	public void setSurfaceView(SceneSurfaceView view) {
		this.surfaceView = view;
		// its tasks run under the surface's lock, between frames
		handler = new ViewEventHandler(view, renderThread.getLooper());
	}

	public void setLauncher(GLHost host) {
		this.host = host;
	}

	public HandlerThread getRenderThread() {
		return renderThread;
	}

	/**
	 * The render thread's handler: taps, long presses and clicks are posted to it.
	 */
	public Handler getHandler() {
		return handler;
	}

	public RenderPipeline getRenderPipeline() {
		return pipeline;
	}

	/**
	 * Sizes the camera to a surface of width x height pixels, and with it the world size seen at
	 * z = 0 that getDimensions gives.
	 */
	public void setSurfaceSize(int width, int height) {
		synchronized (pipeline) {
			pipeline.setSurfaceSize(width, height);
			viewProjection.multiply(pipeline.getProjectionMatrix().getMatrix(),
					pipeline.getViewMatrix().getMatrix());
			pipeline.measure(dimensions, 0.0f);
		}
	}

	/**
	 * The size of the world seen at z = 0.
	 */
	public ScreenSize getDimensions() {
		return dimensions;
	}

	/**
	 * Writes the size of the world seen at depth z into size.
	 */
	public void measureScreen(ScreenSize size, float z) {
		synchronized (pipeline) {
			pipeline.measure(size, z);
		}
	}

	public Frustum getFrustum() {
		return pipeline.getSceneFrustum();
	}

	/**
	 * Moves the pointer to the event's place and casts its pick ray through the camera.
	 */
	public void onTouchEvent(MotionEvent event) {
		synchronized (pipeline) {
			touchPoint.set(event.getX(), event.getY(), pipeline.getWidth(), pipeline.getHeight(),
					viewProjection);
		}
	}

	public TouchPoint getTouchPoint() {
		return touchPoint;
	}

	public float getTouchSlop() {
		return touchSlop;
	}

	public float getDoubleTapSlop() {
		return doubleTapSlop;
	}

	/**
	 * Starts the animation (again from its beginning) and has frames drawn until it ends.
	 */
	public void startAnimation(AnimationEvent animation) {
		animation.start();
		synchronized (animations) {
			if (!animations.contains(animation)) {
				animations.add(animation);
			}
		}
		requestRender();
	}

	/**
	 * Adds a task that every frame ticks while it is active; it stays with the engine until
	 * release.
	 */
	public void addTask(TimedTask task) {
		synchronized (tasks) {
			tasks.add(task);
		}
		requestRender();
	}

	/**
	 * Advances the animations and the active timed tasks to now (nanoseconds). An animation that
	 * has ended is dropped unless a listener started it again. Returns whether an animation still
	 * runs or a task is still active, and so wants another frame.
	 */
	public boolean tick(long now) {
		AnimationEvent[] running;
		synchronized (animations) {
			running = animations.toArray(new AnimationEvent[animations.size()]);
		}
		boolean more = false;
		for (AnimationEvent animation : running) {
			if (animation.tick(now) || animation.isRunning()) {
				more = true;
			} else {
				synchronized (animations) {
					animations.remove(animation);
				}
			}
		}
		TimedTask[] active;
		synchronized (tasks) {
			active = tasks.toArray(new TimedTask[tasks.size()]);
		}
		for (TimedTask task : active) {
			if (task.tick(now)) {
				more = true;
			}
		}
		return more;
	}

	/**
	 * While dragging, frames are drawn continuously so the dragged item follows the finger.
	 */
	public void enterDragMode() {
		surfaceView.setRenderMode(1);
	}

	public void exitDragMode() {
		surfaceView.setRenderMode(0);
	}

	private void requestRender() {
		if (surfaceView != null) {
			surfaceView.requestRender();
		}
	}

	/**
	 * Drops the animations and tasks and ends the render thread.
	 */
	public void release() {
		synchronized (animations) {
			animations.clear();
		}
		synchronized (tasks) {
			tasks.clear();
		}
		renderThread.quit();
	}
}
