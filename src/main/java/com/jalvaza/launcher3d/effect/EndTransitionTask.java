/*
 * Runnable given to a state's spread so that, when the entering animation ends, the state machine
 * unlocks input and ends the transition.
 */
package com.jalvaza.launcher3d.effect;

class EndTransitionTask implements Runnable {
	final StateMachine manager;

	EndTransitionTask(StateMachine machine) {
		manager = machine;
	}

	@Override
	public void run() {
		manager.endTransition();
	}
}
