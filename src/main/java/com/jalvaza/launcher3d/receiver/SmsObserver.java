package com.jalvaza.launcher3d.receiver;

import android.database.ContentObserver;
import android.os.Handler;

import com.jalvaza.launcher3d.FileUtils;
import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.workspace.WorkspaceController;

/**
 * Watches the messages and puts the number of unread ones on the messages item (badge 10005).
 */
public class SmsObserver extends ContentObserver {

	public SmsObserver(Handler handler) {
		super(handler);
	}

	@Override
	public void onChange(boolean selfChange) {
		Launcher launcher = Launcher.getInstance();
		WorkspaceController layout = launcher == null ? null : launcher.getLayoutManager();
		// the scene exists once the surface is set up
		if (layout != null) {
			layout.applyItemUpdate(10005, FileUtils.getUnreadSmsCount(launcher));
		}
	}
}
