package com.jalvaza.launcher3d.view.effect;

/**
 * Told when the workspace's page effect changes.
 */
public interface EffectChangeListener {
	void onEffectChanged(ScreenEffect effect);
}
