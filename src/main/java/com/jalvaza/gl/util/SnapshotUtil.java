package com.jalvaza.gl.util;

import android.graphics.Rect;

import com.jalvaza.gl.DragHost;

/**
 * Turns an area of the screen (y down) into the host surface's GL window area (y up from the
 * bottom), as edges: top is the lower edge and bottom the upper one, so the renderer's scissor
 * takes the size from width() and height().
 */
public final class SnapshotUtil {

	private SnapshotUtil() {
	}

	public static Rect capture(DragHost host, Rect screenArea) {
		int surfaceHeight = host.getRenderPipeline().getHeight();
		return new Rect(screenArea.left, surfaceHeight - screenArea.bottom, screenArea.right,
				surfaceHeight - screenArea.top);
	}
}
