/*
 * Runnable passed to the old state's collapse by StateMachine.switchState; when that collapse ends
 * it calls enterState, which locks input and starts the target's spread.
 */
package com.jalvaza.launcher3d.effect;

class SwitchStateTask implements Runnable {
	final StateMachine manager;

	private final StateHandler target;

	SwitchStateTask(StateMachine machine, StateHandler state) {
		manager = machine;
		target = state;
	}

	@Override
	public void run() {
		manager.enterState(target);
	}
}
