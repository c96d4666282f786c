package com.jalvaza.launcher3d.workspace;

import com.jalvaza.launcher3d.FileUtils;

/**
 * Reads the screen size once. Width is always pushed, height only when it changed. The thread then
 * waits 1.5 s before clearing owner.refreshThread, blocking new refreshes during that time; the
 * finally clears it even when interrupted.
 */
class ConfigRefreshThread extends Thread {

	final WorkspaceController owner;

	ConfigRefreshThread(WorkspaceController workspaceController) {
		super();

		owner = workspaceController;
	}

	@Override
	public void run() {
		int s = FileUtils.getMissedCallCount(owner.launcher);
		int h = FileUtils.getUnreadSmsCount(owner.launcher);

		owner.missedCallCount = s;
		owner.applyItemUpdate(10006, s);
		if (h != owner.unreadSmsCount) {
			owner.unreadSmsCount = h;
			owner.applyItemUpdate(10005, h);
		}
		try {
			sleep(1500L);
		} catch (InterruptedException e) {
			e.printStackTrace();
			return;
		} finally {
			owner.refreshThread = null;
		}
	}
}
