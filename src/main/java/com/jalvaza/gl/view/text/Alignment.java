package com.jalvaza.gl.view.text;

/**
 * Horizontal placement of a text in its box.
 */
public enum Alignment {
	LEFT, CENTER
}
