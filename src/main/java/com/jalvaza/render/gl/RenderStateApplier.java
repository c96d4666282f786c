package com.jalvaza.render.gl;

import android.opengl.GLES20;

import com.jalvaza.gl.Appearance;
import com.jalvaza.gl.BlendState;
import com.jalvaza.gl.DepthState;
import com.jalvaza.render.GlCache;
import com.jalvaza.gl.Task;
import com.jalvaza.render.TaskUtils;

/**
 * GlCache has to match the real GL state. A GL call made elsewhere without updating it makes these
 * skips wrong.
 */
public class RenderStateApplier {
	/**
	 * Applied in the order texture, blend, depth. A null appearance or a null sub-state leaves the
	 * current GL state untouched.
	 */
	public static final void apply(Appearance state, GlCache glCache) {
		applyTexture(state, glCache);

		applyBlend(state, glCache);

		applyDepth(state, glCache);
	}

	private static final void applyDepth(Appearance state, GlCache glCache) {
		if (state != null) {
			DepthState ds = state.getDepthState( );

			if (ds == null)
				return;

			boolean enable = ds.isEnabled( );

			// GL calls go out only when the enable flag or, with depth testing on, the depth
			// function differs from the cache.
			if (enable != glCache.depthTestEnabled) {
				if (enable) {
					GLES20.glEnable(GLES20.GL_DEPTH_TEST);

				} else {
					GLES20.glDisable(GLES20.GL_DEPTH_TEST);

				}
				glCache.depthTestEnabled = enable;
			}
			if (enable && glCache.depthFunction != ds.getFunction( ).getGlValue( )) {
				GLES20.glDepthFunc(ds.getFunction( ).getGlValue( ));
				glCache.depthFunction = ds.getFunction( ).getGlValue( );
			}
		}
	}

	private static final void applyBlend(Appearance state, GlCache glCache) {
		if (state != null) {
			BlendState bs = state.getBlendState( );

			if (bs == null)
				return;

			boolean enable = bs.isEnabled( );

			// In the same way, blend factors are sent while blending is on whenever they differ
			// from the cache, not only when it turns on.
			if (glCache.blendEnabled != enable) {

				boolean enable2 = enable;
				if (enable2) {
					GLES20.glEnable(GLES20.GL_BLEND);

				} else {
					GLES20.glDisable(GLES20.GL_BLEND);
				}

				glCache.blendEnabled = enable2;
			}
			if (enable && (glCache.blendSrcFactor != bs.getSrcFactor( )
					|| glCache.blendDstFactor != bs.getDstFactor( ))) {
				GLES20.glBlendFunc(bs.getSrcFactor( ), bs.getDstFactor( ));
				glCache.blendSrcFactor = bs.getSrcFactor( );
				glCache.blendDstFactor = bs.getDstFactor( );
			}

		}
	}

	private static final void applyTexture(Appearance state, GlCache glCache) {
		if (state != null) {
			Task texture = state.getTexture( );

			if (texture == null)
				return;

			// Compared by reference, so an equal but distinct Task is bound again.
			if (glCache.currentTexture != texture) {
				TaskUtils.bind(texture);
				glCache.currentTexture = texture;
			}
		}
	}
}
