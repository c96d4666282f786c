/*
 * Holds a fixed list of indices in a direct int buffer, rewound after filling so readers start
 * from the first index.
 */
package com.jalvaza.render;

import com.jalvaza.render.util.BufferUtil;

import java.nio.IntBuffer;

/**
 * Index data for an element array buffer.
 */
public class IntData extends BufferData {
	private final IntBuffer buffer;

	public IntData(int... values) {
		super(0);
		buffer = BufferUtil.createIntBuffer(values.length);
		buffer.put(values);
		buffer.rewind();
	}

	public IntBuffer getIntBuffer() {
		return buffer;
	}
}
