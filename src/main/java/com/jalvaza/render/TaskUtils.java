package com.jalvaza.render;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.jalvaza.gl.Task;

/**
 * Texture upload and binding, on the thread that owns the GL context.
 */
public final class TaskUtils {
	private static final int[] idBuffer = new int[1];

	/** The texture last bound to GL_TEXTURE_2D through this class. */
	private static int boundId;

	private TaskUtils() {
	}

	/**
	 * Binds the texture, uploading its bitmap first when it has none on GL yet or has changed.
	 */
	public static void bind(Task task) {
		if (!upload(task)) {
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, task.getId());
		}
		boundId = task.getId();
	}

	/**
	 * Uploads the texture ahead of its first draw, leaving the bound texture as it was.
	 */
	public static void run(Task task) {
		if (upload(task)) {
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, boundId);
		}
	}

	/**
	 * Returns whether it uploaded, which leaves the texture bound. A bitmap whose content is not
	 * ready yet, or a task without a bitmap, is left for a later call.
	 */
	private static boolean upload(Task task) {
		// read first: a texture of an earlier GL context is marked for upload again
		int id = task.getId();
		Bitmap bitmap = task.getBitmap();
		if (!task.isDirty() || !task.isContentReady() || bitmap == null || bitmap.isRecycled()) {
			return false;
		}
		if (id == 0) {
			GLES20.glGenTextures(1, idBuffer, 0);
			id = idBuffer[0];
			task.setId(id);
		}
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, id);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER,
				task.isMipmapped() ? GLES20.GL_LINEAR_MIPMAP_LINEAR : GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
		if (task.isMipmapped()) {
			GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
		}
		task.setDirty(false);
		if (task.isRecyclable()) {
			task.releaseBitmap();
		}
		return true;
	}
}
