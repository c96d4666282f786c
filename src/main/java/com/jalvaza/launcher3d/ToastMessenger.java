/*
 * Keeps a static bit field for a delayed toast and schedules or cancels message 2000 on
 * LauncherApplication's handler. Bit 0b0001 marks a pending post, 0b10000 blocked and 0b100000 a
 * posted toast.
 */
package com.jalvaza.launcher3d;

import android.os.Message;

public class ToastMessenger {
	private static int state = 0;// flag

	public static final void postDelayedMessage() {
		state |= 0b0001;
		Message msg = LauncherApplication.getHandler().obtainMessage(2000);
		// Delivered after 1000 ms unless removeMessages(2000) runs first.
		LauncherApplication.getHandler().sendMessageDelayed(msg, 1000);
	}

	public static void init(LauncherApplication launcher3D) {
	}

	public static final void cancelPending(boolean cancelAdd) {
		// Clears the low four bits, which drops the pending bit; the blocked (0x10) and posted
		// (0x20) bits stay.
		state &= 0xfffffff0;
		LauncherApplication.getHandler()
				.removeMessages(2000);
	}

	public static final void cancelToast(boolean cancelAdd) {
		// Clears the posted and pending bits but leaves the blocked bit set.
		state &= ~(0b100000 | 0b0001);// 关闭
		LauncherApplication.getHandler()
				.removeMessages(2000);
	}

	public static boolean isPending() {
		return (state & 0b0001) == 0b0001;
	}

	public static final void postToast() {
		state |= 0b100000;
		System.out.println("post toast msg");
		Message msg = LauncherApplication.getHandler().obtainMessage(2000);
		LauncherApplication.getHandler().sendMessageDelayed(msg, 1000);
	}

	public static void markBlocked() {
		state |= 0b10000;
	}

	public static boolean isBlocked() {
		return (state & 0b10000) == 0b10000;
	}

	public static void clearBlocked() {
		state &= ~0b10000;
	}

	/**
	 * Removes message 2000 only when the pending or posted bit shows one may be queued.
	 */
	static void removePendingToast() {
		//如果有未完成的任务，取消
		if ((state & 0b0001) == 0b0001 || (state & 0b100000) == 0b100000) {
			System.out.println("remove toast msg.");
			LauncherApplication.getHandler().removeMessages(2000);
		}
	}

}
