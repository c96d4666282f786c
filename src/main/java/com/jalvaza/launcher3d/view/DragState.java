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
	/** Where the dragged view was picked up, world units. */
	float x;
	float y;
	float z;
	GLView view;
	long container;
	/** 1 single item, 2 checked items, 3 folder, 5 widget. */
	int dragType;
	int screen;
	ArrayList<Deletable> items;
}
