/*
 * Checks that the GL renderer sends blend and depth state to GLES20 only when a draw needs a state
 * different from the last one. A Robolectric shadow swaps five GLES20 calls for ones that log a
 * string each into a static list. The test queues four quads with chosen states, renders the
 * opaque part of the queue and compares the log with the exact expected sequence.
 */
package com.jalvaza.render.gl;

import static org.junit.Assert.assertEquals;

import android.opengl.GLES20;

import com.jalvaza.gl.Appearance;
import com.jalvaza.gl.BlendState;
import com.jalvaza.gl.DepthState;
import com.jalvaza.gl.Interpolators;
import com.jalvaza.gl.RenderItem;
import com.jalvaza.gl.TransformBuilder;
import com.jalvaza.gl.view.GLView;
import com.jalvaza.render.GlCache;
import com.jalvaza.render.RenderPipeline;
import com.jalvaza.render.queue.RenderQueue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GlRendererTest.RecordingGLES20.class)
public class GlRendererTest {

	/** Records the state and draw calls that the renderer makes. */
	@Implements(GLES20.class)
	public static class RecordingGLES20 extends ShadowGLES20 {
		/**
		 * Shared by every test in the process and not cleared by the shadow, so each test clears
		 * it itself before rendering.
		 */
		static final List<String> calls = new ArrayList<String>();
		/** Only this thread's calls count: a GL thread left by another test may still draw. */
		static Thread recorded;

		private static void record(String call) {
			if (Thread.currentThread() == recorded) {
				calls.add(call);
			}
		}

		@Implementation
		protected static void glEnable(int cap) {
			record("enable " + cap);
		}

		@Implementation
		protected static void glDisable(int cap) {
			record("disable " + cap);
		}

		@Implementation
		protected static void glBlendFunc(int src, int dst) {
			record("blend " + src + " " + dst);
		}

		@Implementation
		protected static void glDepthFunc(int func) {
			record("depth " + func);
		}

		@Implementation
		protected static void glDrawArrays(int mode, int first, int count) {
			record("draw " + mode + " " + count);
		}
	}

	/**
	 * Builds one unit quad at depth z with its own appearance and queues its render item. The
	 * view's world matrix is refreshed before queuing so that the queue sees the translated depth.
	 */
	private static RenderItem quad(RenderQueue queue, float z, BlendState blend, DepthState depth) {
		Appearance appearance = new Appearance();
		appearance.setBlendState(blend);
		appearance.setDepthState(depth);
		RenderItem item = new RenderItem();
		item.setMesh(TransformBuilder.build(1f, 1f, 0f, false));
		item.setAppearance(appearance);
		item.setInterpolator(Interpolators.getColorShader());
		GLView view = new GLView("z" + z, item);
		view.setLocalTranslation(0f, 0f, z);
		view.refreshWorldMatrix();
		queue.addAtom(item, null, 0L);
		return item;
	}

	@Test
	public void blendAndDepthAreSentOnlyWhenTheyChange() {
		// Both fields are static and shared with whatever ran before, so clearing them and naming
		// this thread come before any rendering.
		RecordingGLES20.calls.clear();
		RecordingGLES20.recorded = Thread.currentThread();
		RenderQueue queue = new RenderQueue();
		quad(queue, 3f, BlendState.DEFAULT, DepthState.DISABLED);
		quad(queue, 1f, BlendState.ALPHA, DepthState.DEFAULT);
		quad(queue, 2f, BlendState.ALPHA_BLEND, DepthState.DEFAULT);
		quad(queue, 0f, BlendState.ALPHA, DepthState.DEFAULT);

		new GlRenderer(new RenderPipeline(), new GlCache()).renderOpaque(queue);

		String draw = "draw " + GLES20.GL_TRIANGLE_STRIP + " 4";
		// The expected log fixes the draw order: first the two ALPHA quads with depth on (z 0 and
		// 1), then ALPHA_BLEND at z 2, then DEFAULT blend with depth off at z 3. The second draw
		// sends no state because nothing changed, the third resends only the blend function, and
		// the last turns both tests off. Each quad is drawn as one four-vertex triangle strip.
		assertEquals(Arrays.asList(
				"enable " + GLES20.GL_BLEND, "blend " + GLES20.GL_SRC_ALPHA + " " + GLES20.GL_ONE_MINUS_SRC_ALPHA,
				"enable " + GLES20.GL_DEPTH_TEST, "depth " + GLES20.GL_LEQUAL, draw,
				draw,
				"blend " + GLES20.GL_ONE + " " + GLES20.GL_ONE_MINUS_SRC_ALPHA, draw,
				"disable " + GLES20.GL_BLEND, "disable " + GLES20.GL_DEPTH_TEST, draw),
				RecordingGLES20.calls);
	}
}
