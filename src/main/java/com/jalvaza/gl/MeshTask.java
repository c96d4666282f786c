package com.jalvaza.gl;

import android.graphics.Bitmap;

/**
 * A texture drawn from a nine-patch at the size it is shown at.
 */
public class MeshTask extends Task {

	public MeshTask(Bitmap bitmap) {
		super(bitmap);
	}
}
