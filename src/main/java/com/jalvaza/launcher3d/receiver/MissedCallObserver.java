package com.jalvaza.launcher3d.receiver;

import android.database.ContentObserver;
import android.os.Handler;

import com.jalvaza.launcher3d.FileUtils;
import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.workspace.WorkspaceController;

/**
 * Watches the call log and puts the number of missed calls on the phone item (badge 10006).
 */
public class MissedCallObserver extends ContentObserver {

	public MissedCallObserver(Handler handler) {
		super(handler);
	}

	@Override
	public void onChange(boolean selfChange) {
		Launcher launcher = Launcher.getInstance();
		WorkspaceController layout = launcher == null ? null : launcher.getLayoutManager();
		// the scene exists once the surface is set up
		if (layout != null) {
			layout.applyItemUpdate(10006, FileUtils.getMissedCallCount(launcher));
		}
	}
}
