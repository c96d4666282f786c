/*
 * Icon cell inside a Folder grid that answers its size queries from the owning folder's current
 * dimensions instead of fixed values. Its icon area is half the tile in each direction, and its
 * camera and transform are both built from the tile size. Because each getter reads the folder's
 * fields on every call, a later Folder.setSize shows up here.
 */
package com.jalvaza.launcher3d.view.folder;

import com.jalvaza.gl.Mesh;
import com.jalvaza.gl.Task;
import com.jalvaza.gl.TransformBuilder;
import com.jalvaza.gl.TransformParams;
import com.jalvaza.launcher3d.view.CheckableCell;

class FolderAppIcon extends CheckableCell {
	final Folder folder;
	public FolderAppIcon(Folder folder, float freqWidth, float freqHeight, String label,
			Task texture) {
		super(freqWidth, freqHeight, label, texture);
		this.folder = folder;
	}
	
	@Override
	public float getIconSize() {
		return folder.cellSize;
	}
	
	@Override
	public Mesh getCamera() {
		return TransformBuilder.build(new TransformParams(folder.cellSize,
				folder.cellHeight, 0f, false));
	}
	
	/**
	 * Half the tile: cellSize 60 gives 30.
	 */
	@Override
	public float getViewWidth() {
		return folder.cellSize * 0.5f;
	}
	
	@Override
	public float getViewHeight() {
		return folder.cellHeight * 0.5f;
	}
	
	@Override
	public Mesh getTransform() {
		return TransformBuilder.build(new TransformParams(folder.cellSize,
				folder.cellHeight, 0f, false));
	}

	@Override
	public float getItemWidth() {
		return folder.width;
	}
	
	@Override
	public float getSpanX() {
		return folder.topOffset;
	}
}
