/*
 * Per-widget data kept as the host view's tag. It holds the provider, the renderer that owns the
 * texture bitmap, the measure specs, and the layout size applied before each draw; toString shows
 * only the provider.
 */
package com.jalvaza.launcher3d.widget;

import android.content.ComponentName;

import com.jalvaza.gl.Task;

public class WidgetInfo {
	public ComponentName provider;
	public Task renderer;
	
	public int widthSpec;
	public int heightSpec;
	
	public int layoutWidth;
	public int layoutHeight;
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "provider=" + provider;
	}
}
