package com.jalvaza.render;

/**
 * The GL name of one buffer in the GL context it was made in. The id is -1 until glGenBuffers
 * has given one.
 */
public class BufferHandle {
	private final int creationContextId;

	private int id = -1;

	public BufferHandle(RenderPipeline master, BufferKey owner, int creationContextId) {
		this.creationContextId = creationContextId;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCreationContextId() {
		return creationContextId;
	}
}
