/*
 * Renders text labels into ARGB_8888 bitmaps by drawing a hidden TextView onto a shared Canvas,
 * and caches one Task per string. init must run first, and the TextView must already be laid out,
 * because bitmap size comes from its current width and height. Drawing happens on the UI thread:
 * directly when the caller is on it, otherwise through a posted TextBitmapTask.
 */
package com.jalvaza.launcher3d;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.TextView;

import com.jalvaza.gl.Task;
import com.jalvaza.engine.util.ThreadChecker;

import java.util.HashMap;

public class TextBitmapCache {
	
	/**
	 * Set by init and cleared by release; getInstance returns null outside that span.
	 */
	private static TextBitmapCache instance ;
	
	FrameLayout container ;
	
	
	int textWidth , textHeight ;
	
	TextView textView;
	
	Launcher launcher ;
	
	Canvas canvas ;
	
	/**
	 * Keyed by the exact text, so duplicate strings share one Task and bitmap.
	 */
	HashMap<String ,Task> bitmapCache = new HashMap<String, Task>();
	
	private TextBitmapCache(FrameLayout container,Launcher launcher){
		this.container = container ;
		this.launcher = launcher ;
		
		canvas = new Canvas();
		
		createTextView();
	}
	
	public static synchronized TextBitmapCache getInstance(){
		return instance ;
	}
	
	public static void init(FrameLayout container,Launcher launcher){
		instance = new TextBitmapCache(container, launcher);
	}
	
	private void createTextView(){
		textView = (TextView) LayoutInflater.from(launcher).inflate(R.layout.workspace_text, null);
		int w = launcher.getResources().getDimensionPixelSize(R.dimen.workspace_cell_width);
		int h = launcher.getResources().getDimensionPixelSize(R.dimen.workspace_text_item_height);
		this.textWidth = w ;
		this.textHeight = h ;
		
		LayoutParams lp = new LayoutParams(w, h);
		textView.setLayoutParams(lp);
		// Invisible but still added to the container, so it is laid out and gets a size without
		// being shown.
		textView.setVisibility(View.INVISIBLE);
		container.addView(textView);
	}
	
	public synchronized Task getTextBitmap(final String text){
		Task textTask = bitmapCache.get(text);
		if(textTask == null){
			
			// If the TextView has not been laid out yet, its width or height is 0 and createBitmap
			// throws IllegalArgumentException.
			Bitmap bitmap = Bitmap.createBitmap(textView.getWidth(), textView.getHeight(), Config.ARGB_8888);
			
			textTask = new Task(bitmap);
			textTask.setRecyclable(false);
			
			
			// Cached before drawing, so a second call for the same text returns this Task even
			// before its content is ready.
			bitmapCache.put(text, textTask);
			
			// View drawing must run on the UI thread.
			if(ThreadChecker.isUiThread()){
				//如果Bitmap已经回收了，则创建一个新的对象
				if(bitmap.isRecycled()){
					canvas.setBitmap(Bitmap.createBitmap(textView.getWidth(), textView.getHeight(), Config.ARGB_8888));
				}else{
					canvas.setBitmap(bitmap);
				}
				
				textView.setText(text);
				textView.draw(canvas);
				
				textTask.setContentReady(true);
				
			}else{
				// The Task is returned at once; setContentReady(true) happens later, when the
				// posted task runs.
				launcher.runOnUiThread(new TextBitmapTask(this, bitmap, text, textTask));
			}
			
		}
		
		return textTask ;
	}
	
	/**
	 * After this, init must run again before getInstance returns an object.
	 */
	public synchronized void release(){
		bitmapCache.clear();

		container = null;
		launcher = null;
		instance = null;
	}

}
