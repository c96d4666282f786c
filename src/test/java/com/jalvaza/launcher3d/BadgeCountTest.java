package com.jalvaza.launcher3d;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.CallLog;

import com.jalvaza.stubs.PhoneDataProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The numbers on the phone and messages items. */
@RunWith(RobolectricTestRunner.class)
public class BadgeCountTest {

	private Context context;

	private ContentResolver resolver;

	@Before
	public void setUp() {
		Robolectric.setupContentProvider(PhoneDataProvider.class, "call_log");
		Robolectric.setupContentProvider(PhoneDataProvider.class, "sms");
		context = RuntimeEnvironment.getApplication();
		resolver = context.getContentResolver();
	}

	private void call(int type, int isNew) {
		ContentValues values = new ContentValues();
		values.put(CallLog.Calls.TYPE, type);
		values.put(CallLog.Calls.NEW, isNew);
		resolver.insert(CallLog.Calls.CONTENT_URI, values);
	}

	private void sms(int read) {
		ContentValues values = new ContentValues();
		values.put("read", read);
		resolver.insert(Uri.parse("content://sms/inbox"), values);
	}

	@Test
	public void onlyUnseenMissedCallsAndUnreadMessagesCount() {
		call(CallLog.Calls.MISSED_TYPE, 1);
		call(CallLog.Calls.MISSED_TYPE, 1);
		call(CallLog.Calls.MISSED_TYPE, 0);
		call(CallLog.Calls.INCOMING_TYPE, 1);
		sms(0);
		sms(1);

		assertEquals(2, FileUtils.getMissedCallCount(context));
		assertEquals(1, FileUtils.getUnreadSmsCount(context));
	}
}
