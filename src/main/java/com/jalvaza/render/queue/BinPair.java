/*
 * Supplies two separate AtomSortBin instances, one for opaque and one for transparent bins.
 */
package com.jalvaza.render.queue;

public class BinPair implements SorterPair {
	private BinSorter opaqueSorter = new AtomSortBin();

	private BinSorter transparentSorter = new AtomSortBin();

	@Override
	public BinSorter getOpaqueSorter() {
		return opaqueSorter;
	}

	@Override
	public BinSorter getTransparentSorter() {
		return transparentSorter;
	}

}
