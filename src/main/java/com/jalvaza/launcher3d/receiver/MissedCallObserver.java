package com.jalvaza.launcher3d.receiver;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;

import com.jalvaza.launcher3d.FileUtils;
import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.workspace.WorkspaceController;

/**
 * Watches the call log and puts the number of missed calls on the phone item (badge 10006).
 */
public class MissedCallObserver extends ContentObserver {
	private final int badge;

	public MissedCallObserver(Handler handler) {
		this(handler, 10006);
	}

	MissedCallObserver(Handler handler, int badge) {
		super(handler);
		this.badge = badge;
	}

	/** The number the badge shows. */
	int count(Context context) {
		return FileUtils.getMissedCallCount(context);
	}

	@Override
	public void onChange(boolean selfChange) {
		Launcher launcher = Launcher.getInstance();
		WorkspaceController layout = launcher == null ? null : launcher.getLayoutManager();
		// the scene exists once the surface is set up
		if (layout != null) {
			layout.applyItemUpdate(badge, count(launcher));
		}
	}
}
