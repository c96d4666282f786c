/*
 * The UI-thread half of TextBitmapCache.getTextBitmap. It draws the text with the cache's shared
 * TextView and Canvas, then marks the Task content-ready.
 */
package com.jalvaza.launcher3d;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;

import com.jalvaza.gl.Task;

class TextBitmapTask implements Runnable {
	final TextBitmapCache tbc;
	private final Bitmap bitmap;
	private final String text;
	private final Task textTask;

	TextBitmapTask(TextBitmapCache tbc, Bitmap bitmap, String text, Task textTask) {
		this.tbc = tbc;
		this.bitmap = bitmap;
		this.text = text;
		this.textTask = textTask;
	}

	public void run() {
		// If the bitmap was recycled before this ran, drawing goes to a new bitmap of the view's
		// current size instead.
		if (bitmap.isRecycled()) {
			tbc.canvas.setBitmap(Bitmap.createBitmap(tbc.textView.getWidth(), tbc.textView.getHeight(),
					Config.ARGB_8888));
		}
		else {
			tbc.canvas.setBitmap(bitmap);
		}
		tbc.textView.setText(text);
		tbc.textView.draw(tbc.canvas);
		textTask.setContentReady(true);
	}
}
