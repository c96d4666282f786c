package com.jalvaza.gl;

import android.graphics.Bitmap;

import engine.core.renderer.state.RenderContext;

/**
 * A texture: its bitmap and, once uploaded, its GL name. A new or replaced bitmap marks it dirty,
 * and the next bind uploads it; a recyclable texture then frees its bitmap.
 */
public class Task {
	private Bitmap bitmap;

	private int id;

	/** The GL context that id belongs to. */
	private int contextId;

	private boolean dirty = true;

	private boolean recyclable = true;

	private boolean mipmapped;

	private boolean contentReady = true;

	private String name;

	public Task() {
	}

	public Task(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		dirty = true;
	}

	/**
	 * Replaces the bitmap, recycling the old one when asked and when it is another bitmap.
	 */
	public void setBitmap(Bitmap bitmap, boolean recycleOld) {
		Bitmap old = this.bitmap;
		setBitmap(bitmap);
		if (recycleOld && old != null && old != bitmap && !old.isRecycled()) {
			old.recycle();
		}
	}

	/** Drops the bitmap after its upload. */
	public void releaseBitmap() {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		bitmap = null;
	}

	/** The GL name in the current context, 0 when the texture has none there. */
	public int getId() {
		if (contextId != RenderContext.currentId()) {
			id = 0;
			dirty = true;
		}
		return id;
	}

	public void setId(int id) {
		this.id = id;
		this.contextId = RenderContext.currentId();
	}

	public boolean isDirty() {
		return dirty;
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	public boolean isRecyclable() {
		return recyclable;
	}

	/** False keeps the bitmap after upload, for a texture whose bitmap is drawn into again. */
	public void setRecyclable(boolean recyclable) {
		this.recyclable = recyclable;
	}

	public boolean isMipmapped() {
		return mipmapped;
	}

	public void setMipmapped(boolean mipmapped) {
		this.mipmapped = mipmapped;
	}

	public boolean isContentReady() {
		return contentReady;
	}

	/** A bitmap still being drawn on another thread is not uploaded until this is true. */
	public void setContentReady(boolean contentReady) {
		this.contentReady = contentReady;
		if (contentReady) {
			dirty = true;
		}
	}

	public void setName(String name) {
		this.name = name;
	}
}
