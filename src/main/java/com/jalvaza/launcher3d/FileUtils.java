package com.jalvaza.launcher3d;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Environment;
import android.provider.CallLog;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.util.HashMap;

/**
 * Device helpers of the launcher: packages, apk install, sounds, badge counts and versions.
 */
public class FileUtils {

	/**
	 * The device id sent with the activation request; ServerConfig.init sets it.
	 */
	public static String activationId;

	private static SoundPool soundPool;

	/** Sound ids by raw resource id, once loaded. */
	private static final HashMap<Integer, Integer> sounds = new HashMap<Integer, Integer>();

	/** The volume of each sound's first play, which waits for its load. */
	private static final HashMap<Integer, Float> firstVolumes = new HashMap<Integer, Float>();

	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Hands the apk to the system installer.
	 */
	public static void openApk(Context context, File apkFile) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	public static void uninstall(Context context, String packageName) {
		Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Plays a raw sound resource; the first call for a sound loads it and plays it once loaded.
	 */
	public static synchronized void playSound(Context context, int resId, float volume) {
		if (soundPool == null) {
			soundPool = new SoundPool(4, AudioManager.STREAM_SYSTEM, 0);
			soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
				@Override
				public void onLoadComplete(SoundPool pool, int sampleId, int status) {
					synchronized (FileUtils.class) {
						Float v = firstVolumes.remove(sampleId);
						if (status == 0 && v != null) {
							pool.play(sampleId, v, v, 1, 0, 1.0f);
						}
					}
				}
			});
		}
		float v = Math.min(volume, 1.0f);
		Integer soundId = sounds.get(resId);
		if (soundId == null) {
			soundId = soundPool.load(context.getApplicationContext(), resId, 1);
			sounds.put(resId, soundId);
			firstVolumes.put(soundId, v);
		} else {
			soundPool.play(soundId, v, v, 1, 0, 1.0f);
		}
	}

	/**
	 * Missed calls not yet seen (the phone badge).
	 */
	public static int getMissedCallCount(Context context) {
		return count(context, CallLog.Calls.CONTENT_URI, CallLog.Calls.TYPE + "=? AND "
				+ CallLog.Calls.NEW + "=?", new String[] {
				String.valueOf(CallLog.Calls.MISSED_TYPE), "1" });
	}

	/**
	 * Unread messages in the SMS inbox (the messages badge).
	 */
	public static int getUnreadSmsCount(Context context) {
		return count(context, Uri.parse("content://sms/inbox"), "read=?", new String[] { "0" });
	}

	public static int getMusicCount(Context context) {
		return count(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null);
	}

	public static int getVideoCount(Context context) {
		return count(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null);
	}

	private static int count(Context context, Uri uri, String selection, String[] args) {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, null, selection, args, null);
			return cursor == null ? 0 : cursor.getCount();
		} catch (RuntimeException e) {
			// no such provider, or no permission to read it
			return 0;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Compares dotted version names part by part as numbers.
	 *
	 * @return a positive number when v1 is newer than v2, 0 when equal, negative when older
	 */
	public static int compareVersion(String v1, String v2) {
		String[] a = v1.trim().split("\\.");
		String[] b = v2.trim().split("\\.");
		int n = Math.max(a.length, b.length);
		for (int i = 0; i < n; i++) {
			int x = i < a.length ? parsePart(a[i]) : 0;
			int y = i < b.length ? parsePart(b[i]) : 0;
			if (x != y) {
				return x - y;
			}
		}
		return 0;
	}

	private static int parsePart(String part) {
		int end = 0;
		while (end < part.length() && Character.isDigit(part.charAt(end))) {
			end++;
		}
		return end == 0 ? 0 : Integer.parseInt(part.substring(0, end));
	}

	/**
	 * Opens the soft keyboard on a field of a dialog that is being shown.
	 */
	public static void showSoftInput(final View view) {
		view.requestFocus();
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) view.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
			}
		}, 200);
	}

	public static String getSdcardPath(Context context) {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
}
