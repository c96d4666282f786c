package com.jalvaza.render;

import com.jalvaza.render.util.BufferUtil;

import java.nio.FloatBuffer;

/**
 * Float attribute data, tupleSize floats for each element.
 */
public class FloatData extends BufferData {
	private final FloatBuffer buffer;

	private final int tupleSize;

	public FloatData(int count, int tupleSize) {
		super(0);
		this.tupleSize = tupleSize;
		this.buffer = BufferUtil.createFloatBuffer(count * tupleSize);
	}

	public FloatBuffer getFloatBuffer() {
		return buffer;
	}

	/** Writes element index and marks the data for upload. */
	public void put(int index, float... values) {
		int base = index * tupleSize;
		for (int i = 0; i < values.length; i++) {
			buffer.put(base + i, values[i]);
		}
		setDirty(true);
	}

	public float get(int index, int component) {
		return buffer.get(index * tupleSize + component);
	}
}
