package com.jalvaza.launcher3d.receiver;

import android.content.Context;
import android.os.Handler;

import com.jalvaza.launcher3d.FileUtils;

/**
 * Watches the messages and puts the number of unread ones on the messages item (badge 10005).
 */
public class SmsObserver extends MissedCallObserver {

	public SmsObserver(Handler handler) {
		super(handler, 10005);
	}

	@Override
	int count(Context context) {
		return FileUtils.getUnreadSmsCount(context);
	}
}
