/*
 * Bin categories; only MAIN_TRANSPARENT is flagged transparent, which makes RenderQueue pick the
 * transparent sorter.
 */
package com.jalvaza.render.queue;

public enum BinType {
	MAIN_OPAQUE(false),
	
	MAIN_TRANSPARENT(true),
	
	SHADOWS(false);

	private final boolean transparent;

	private BinType (boolean transparent) {
		this.transparent = transparent;
	}


	public final boolean isTransparent( ) {
		return transparent;
	}
}
