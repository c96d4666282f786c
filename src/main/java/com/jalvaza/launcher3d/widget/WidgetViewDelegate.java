/*
 * Operations of a view that stands in for a widget: setting an offset, reaching its panel mesh,
 * and attach and detach callbacks.
 */
package com.jalvaza.launcher3d.widget;

import com.jalvaza.gl.Mesh;

public abstract interface WidgetViewDelegate
{
	public abstract void setOffset(float f);
	
	public abstract Mesh getPanel();
	
	public abstract void onAttach();

	public abstract void onDetach();
}
