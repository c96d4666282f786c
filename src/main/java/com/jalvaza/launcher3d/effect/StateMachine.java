package com.jalvaza.launcher3d.effect;

import android.view.MotionEvent;

import com.jalvaza.gl.view.GLView;
import com.jalvaza.gl.view.ShapeVisitor;
import com.jalvaza.launcher3d.view.GLWorkspace;

/**
 * Manages the states of the panel. The state machine receives user inputs and
 * calls the appropriate state handlers.
 */
public class StateMachine implements ShapeVisitor {
	/**
	 * This is a CarouselEffect and is a different object from carouselState.
	 */
	private StateHandler defaultState;

	/**
	 * 弧形流动
	 */
	private StateHandler carouselState;

	private StateHandler overviewState;

	private StateHandler spreadState;

	private StateHandler currentState;

	private StateHandler previousState;

	private boolean transitioning;

	private Runnable endCallback;

	private final GLWorkspace view;

	/**
	 * Creates a new state machine to control the specified view.
	 * 
	 * @param view
	 *            The view to control.
	 */
	public StateMachine(GLWorkspace view) {
		this.view = view;
		this.defaultState = new CarouselEffect(this);
		this.carouselState = new CarouselState(this);
		this.overviewState = new CubeController(this);
		this.spreadState = new SpreadState(this);

		// the initial state
		this.currentState = this.spreadState;
		
	}

	/**
	 * Switching to the state already current does nothing. Otherwise input is locked and
	 * currentState changes at once. The old state then collapses, its callback spreads the new
	 * state, and the spread's callback ends the transition.
	 */
	private void switchState(StateHandler state) {
		previousState = currentState;
		if (previousState != state) {
			transitioning = true;
			beginTransition();
			view.resumeToTarget();
			currentState = state;
			if (previousState != null) {
				previousState.collapse(new SwitchStateTask(this, state));
			} else {
				enterState(state);
			}
		}
	}

	/**
	 * Input is locked again here because this is also reached through SwitchStateTask after a
	 * collapse.
	 */
	void enterState(StateHandler state) {
		beginTransition();
		state.spread(new EndTransitionTask(this));
	}

	public void scrollBy(float xOffset) {
		currentState.scrollBy(xOffset);
		view.requestRedraw();
	}

	/**
	 * The callback runs once at the end of the next transition and is then cleared.
	 */
	public void setEndCallback(Runnable endCallback) {
		this.endCallback = endCallback;
	}

	public boolean isAnimating() {
		return currentState.isAnimating();
	}

	public boolean onTouchDown(MotionEvent event) {
		return currentState.onTouchUp(event);
	}

	public void onPause() {
		currentState.onPause();
	}


	@Override
	public void visit(GLView child) {
		System.out.println("click at :" + child);
		view.exitPreviewMode();
	}

	public boolean onTouchUp(MotionEvent event) {
		return currentState.onTouchDown(event);
	}

	public boolean isOverview() {
		return currentState == overviewState;
	}

	public boolean isDefault() {
		return currentState == defaultState;
	}
	public boolean isCarousel() {
		return currentState == carouselState;
	}
	
	public boolean isSpread() {
		return currentState == spreadState;
	}

	
	public StateHandler getCurrentState() {
		return currentState;
	}

	/**
	 * The request is dropped, not queued, while a transition is running. Unlike showOverview, this
	 * always calls switchState.
	 */
	public boolean forceOverview() {
		if (!transitioning) {
			switchState(overviewState);
			return true;
		}
		return false;
	}

	/**
	 * Returns true if already in overview or if a switch has started. Returns false only during a
	 * transition.
	 */
	public boolean showOverview() {
		if (!transitioning) {
			if (currentState != overviewState) {
				switchState(overviewState);
			}
			return true;
		}
		return false;
	}

	public boolean showDefault() {
		if (!transitioning) {
			if (currentState != defaultState) {
				switchState(defaultState);
			}
			return true;
		}
		return false;
	}
	public boolean showCarousel() {
		if (!transitioning) {
			if (currentState != carouselState) {
				switchState(carouselState);
			}
			return true;
		}
		return false;
	}
	
	public boolean showSpread() {
		if (!transitioning) {
			if (currentState != spreadState) {
				switchState(spreadState);
			}
			return true;
		}
		return false;
	}




	/**
	 * Leaves the flat pages for the default preview layout. Refused during a transition.
	 */
	public boolean enterPreview() {
		return showDefault();
	}

	/**
	 * Goes back to the flat pages. False while a transition runs, so the caller can retry after it.
	 */
	public boolean tryExitPreview() {
		return showSpread();
	}

	/**
	 * False: every state, the flat one too (spread, scrollBy), places the pages with their own
	 * transforms; a position laid on top would only move a page's hit box, not the page.
	 */
	public boolean isPreviewLayout() {
		return false;
	}

	/** The state that lays the pages out now; it plays page deletion and knows the centred page. */
	public StateHandler getPreviewController() {
		return currentState;
	}

	void beginTransition() {
		view.lockInput();
	}

	/**
	 * transitioning is cleared before the callback runs, so the callback may start another switch.
	 */
	void endTransition() {
		view.unlockInput();
		transitioning = false;
		if (endCallback != null) {
			endCallback.run();
			endCallback = null;
		}
	}

	public boolean isTransitioning() {
		return transitioning;
	}

	GLWorkspace getView() {
		return view;
	}
}
