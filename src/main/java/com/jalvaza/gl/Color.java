package com.jalvaza.gl;

/**
 * An RGBA colour, each component from 0 to 1.
 */
public class Color {
	public float r;

	public float g;

	public float b;

	public float a;

	public Color(float r, float g, float b, float a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
	}

	public Color(Color other) {
		this(other.r, other.g, other.b, other.a);
	}
}
