package com.jalvaza.render;

/**
 * Vertex or index data with its buffer key and an upload flag. New data is dirty, so the
 * renderer uploads it on first use.
 */
public abstract class BufferData {
	private final BufferKey key = new BufferKey();

	private boolean dirty = true;

	/** Bytes from one element to the next; 0 when the elements are tightly packed. */
	private final int stride;

	protected BufferData(int stride) {
		this.stride = stride;
	}

	public BufferKey getKey() {
		return key;
	}

	public boolean isDirty() {
		return dirty;
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	public int getStride() {
		return stride;
	}
}
