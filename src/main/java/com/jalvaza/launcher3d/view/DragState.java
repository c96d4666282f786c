package com.jalvaza.launcher3d.view;

import com.jalvaza.gl.view.GLView;

import java.util.ArrayList;

/**
 * Plain holder of drag fields, read and written directly within this package. It has no logic.
 */
public class DragState {
	long duration;
	float dragScale;
	int column;
	int row;
	float dragX;
	float dragY;
	ArrayList<Deletable> dropTargets;
	GLView child;
}
