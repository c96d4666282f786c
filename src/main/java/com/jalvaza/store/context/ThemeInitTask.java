/*
 * Background start-up for the theme screen. It loads the installed packages, indexes the archives,
 * then sends arg1 = 1 so ThemeTabsHandler builds the tabs.
 */
package com.jalvaza.store.context;

import android.os.Message;
import android.os.Process;

class ThemeInitTask implements Runnable {

	final MainTheme theme;

	ThemeInitTask(MainTheme theme) {
		super();
		this.theme = theme;
	}

	public void run() {
		// Urgent-display priority makes this start-up work run ahead of ordinary background
		// threads.
		Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_DISPLAY);

		Message m = new Message();
		theme.loadInstalledPackages(theme);
		theme.indexArchives(theme);
		m.arg1 = 1;
		theme.handler.sendMessage(m);
	}
}
