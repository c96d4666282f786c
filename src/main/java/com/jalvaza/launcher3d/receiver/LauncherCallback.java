package com.jalvaza.launcher3d.receiver;

import android.content.Context;
import android.content.Intent;

/**
 * A part of the launcher that takes the broadcasts BroadcastRegistry receives.
 */
public interface LauncherCallback {

	void onReceive(Context context, Intent intent);
}
