/*
 * Checks two FileUtils helpers: the unseen missed-call and unread-message counts shown on the
 * phone and messages items, and version comparison. The counts are tested against
 * PhoneDataProvider, registered under both authorities, after rows are inserted through the
 * application's ContentResolver.
 */
package com.jalvaza.launcher3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

	private Context context;

	private ContentResolver resolver;

	@Before
	public void setUp() {
		// Registering one provider class under both authorities means the call-log insert and the
		// sms/inbox insert in this class both reach PhoneDataProvider.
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

	/** The numbers on the phone and messages items. */
	@Test
	public void onlyUnseenMissedCallsAndUnreadMessagesCount() {
		// Six rows, two expected counts: only the two missed calls with new=1 count, so the seen
		// missed call and the new incoming call are left out (2). Only the message with read=0
		// counts (1).
		call(CallLog.Calls.MISSED_TYPE, 1);
		call(CallLog.Calls.MISSED_TYPE, 1);
		call(CallLog.Calls.MISSED_TYPE, 0);
		call(CallLog.Calls.INCOMING_TYPE, 1);
		sms(0);
		sms(1);

		assertEquals(2, FileUtils.getMissedCallCount(context));
		assertEquals(1, FileUtils.getUnreadSmsCount(context));
	}

	/** The update check offers a release only when its version is newer. */
	@Test
	public void versionsCompareByNumberPartByPart() {
		// Parts compare as numbers, so "1.10" is above "1.9" because 10 > 9. The first part
		// decides "1.2" against "10.0". "1.2" and "1.2.0" compare equal, so a missing trailing
		// part counts the same as 0.
		assertTrue(FileUtils.compareVersion("1.10", "1.9") > 0);
		assertTrue(FileUtils.compareVersion("1.2", "10.0") < 0);
		assertEquals(0, FileUtils.compareVersion("1.2", "1.2.0"));
	}
}
