package com.jalvaza.store.config;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.IOException;

/**
 * Runs a shell command (chmod on a downloaded apk) and hides the soft keyboard.
 */
public class ShellUtil {

	/**
	 * Runs the command and waits for it. Returns its exit code, or -1 when it could not run.
	 */
	public static int exec(String[] command) {
		try {
			return Runtime.getRuntime().exec(command).waitFor();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return -1;
	}

	public static void hideSoftKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
