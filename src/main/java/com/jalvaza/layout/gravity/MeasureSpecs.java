package com.jalvaza.layout.gravity;

/**
 * Measure specs keep the mode in the top two bits and the size in the remaining bits.
 */
public class MeasureSpecs {

	/**
	 * Sizes are kept as thousandths: 1.25f becomes 1250, and the cast truncates toward zero.
	 */
	public static int toFixedPoint(float value) {
		return (int) (1000 * value);
	}
	
	public static int getMode(int spec) {
		return spec & 0xc0000000;
	}
	
	public static int makeSpec(int size, int mode) {
		// The size must be non-negative and fit in 30 bits, or it spills into the mode bits.
		return size + mode;
	}
	
	public static int getSize(int spec) {
		return spec & 0x3fffffff;
	}
	
	public static float toFloat(int fixedPoint) {
		return 0.001f * fixedPoint;
	}
}
