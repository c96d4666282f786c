/*
 * Base class for the page-layout states that StateMachine drives. It takes the workspace view from
 * the machine when built, and keeps an animating flag that subclasses set while their animations
 * run. Both touch handlers return that flag. By default openItem and onRelease only show the click
 * tip message.
 */
package com.jalvaza.launcher3d.effect;

import android.view.MotionEvent;

import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.R;
import com.jalvaza.launcher3d.view.GLWorkspace;

public abstract class BaseState implements StateHandler {

	protected final GLWorkspace view;

	protected final StateMachine manager;

	protected boolean animating;

	public BaseState(StateMachine mgr) {
		manager = mgr;
		// view is read from the machine once, so a state stays bound to the workspace it was built
		// with.
		view = mgr.getView();
	}

	@Override
	public void openItem(int which) {
		Launcher.getInstance().showMessage(
				Launcher.getInstance().getString(R.string.click_tip_message));
	}

	public void setAnimating(boolean b) {
		animating = b;
	}

	@Override
	public boolean isAnimating() {
		return animating;
	}

	@Override
	public boolean onTouchDown(MotionEvent e) {
		return animating;
	}

	@Override
	public void onRelease() {
		Launcher.getInstance().showMessage(
				Launcher.getInstance().getString(R.string.click_tip_message));

	}

	@Override
	public boolean onTouchUp(MotionEvent e) {
		return animating;
	}

	@Override
	public int getCurrentIndex() {
		return view.getCurrentScreen();
	}
	
}
