package com.jalvaza.launcher3d.view.folder;

import com.jalvaza.gl.Mesh;
import com.jalvaza.gl.Task;
import com.jalvaza.gl.TransformBuilder;
import com.jalvaza.gl.TransformParams;
import com.jalvaza.launcher3d.view.CheckableCell;

/**
 * Icon sized by its Folder. Sizes are read from the folder on every call, so all icons follow the
 * folder's current cell size.
 */
class FolderAppIcon extends CheckableCell {
	final Folder folder;
	public FolderAppIcon(Folder folder, float freqWidth, float freqHeight, String label,
			Task texture) {
		this.folder = folder;
		super(freqWidth, freqHeight, label, texture);
	}
	
	@Override
	public float getScaleY() {
		return folder.cellSize;
	}
	
	@Override
	public Mesh getMesh() {
		return TransformBuilder.build(new TransformParams(folder.cellSize,
				folder.cellHeight, 0f, false));
	}
	
	@Override
	public float getHalfWidth() {
		return folder.cellSize * 0.5f;
	}
	
	@Override
	public float getHalfHeight() {
		return folder.cellHeight * 0.5f;
	}
	
	@Override
	public Mesh getTransform() {
		return TransformBuilder.build(new TransformParams(folder.cellSize,
				folder.cellHeight, 0f, false));
	}

	@Override
	public float getOffsetX() {
		return folder.width;
	}
	
	@Override
	public float getSpanX() {
		return folder.topOffset;
	}
}
