/*
 * Pairs the sorter used for opaque bins with the one used for transparent bins.
 */
package com.jalvaza.render.queue;

public interface SorterPair {
	public BinSorter getOpaqueSorter( );

	public BinSorter getTransparentSorter( );

}
