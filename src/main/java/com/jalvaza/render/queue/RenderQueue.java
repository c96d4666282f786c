/*
 * Holds the opaque, transparent and shadow bins for one frame. addAtom always puts items in the
 * opaque bin, render sorts the opaque bin with the sorter its type selects, and clear empties all
 * three bins between frames.
 */
package com.jalvaza.render.queue;

import engine.core.renderer.state.RenderContext;
import engine.core.renderer.state.RenderState;

import com.jalvaza.gl.RenderItem;

public class RenderQueue {
	protected RenderBin opaqueBin;

	protected RenderBin transparentBin;

	protected RenderBin shadowBin;

	public RenderQueue ( ) {
		 // Initial capacities are 512, 128 and 0; a capacity of 0 still works because AtomList
		 // grows to one slot on the first add.
		 this( // Use default capacity
				new RenderBin(
								BinType.MAIN_OPAQUE,
								"Main Opaque RenderBin", 512),

						new RenderBin(
								BinType.MAIN_TRANSPARENT,
								"Main Transparent RenderBin", 128),

						new RenderBin(
								BinType.MAIN_OPAQUE,
								"Shadows RenderBin", 0));

	}

	public RenderQueue (int nOpaque, int nTransparent, int nShadows) {
		 this( // Use specified capacity
				new RenderBin(BinType.MAIN_OPAQUE, "Main Opaque RenderBin",
						nOpaque),

						new RenderBin(
								BinType.MAIN_TRANSPARENT,
								"Main Transparent RenderBin", nTransparent),

						new RenderBin( 
								BinType.MAIN_OPAQUE, "Shadows RenderBin",
								nShadows));

	}

	public RenderQueue (RenderBin main, RenderBin main2, RenderBin shadow) {
		opaqueBin = main;
		transparentBin = main2;
		shadowBin = shadow;
	}

	/**
	 * Empty bins are skipped. A bin of a transparent type uses sorter2 and any other type uses
	 * sorter, while a null sorter leaves the bin in insertion order.
	 */
	private static final void renderBin(RenderBin bin, BinSorter sorter, BinSorter sorter2, RenderContext context) {

		if (bin.size( ) > 0) {
			if (bin.getType( ).isTransparent( )) {
				if (sorter2 != null)
					sorter2.sort(bin, context);
			} else {
				if (sorter != null)
					sorter.sort(bin, context);
			}
		}
	}


	public final RenderBin getOpaqueBin( ) {
		return opaqueBin;
	}

	public final void addAtom(RenderItem atom, RenderState state, long pick) {
		opaqueBin.addAtom(atom, state, pick);
	}

	/**
	 * Both sorters are passed, so the bin's own type decides which one applies.
	 */
	public final void render(SorterPair pairSorter, RenderContext context) {
		renderBin(opaqueBin, pairSorter.getOpaqueSorter( ),
				pairSorter.getTransparentSorter( ), context);
	}

	public final void clear( ) {
		opaqueBin.clear( );
		transparentBin.clear( );
		shadowBin.clear( );
	}

	@Override
	public String toString( ) {

		return new StringBuilder( ).append(getClass( ).getName( ))
				.append("{ opaqueBin.size=").append(opaqueBin.size( ))
				.append(" , transparenBin.size=")
				.append(transparentBin.size( )).append(" shadowBin.size=")
				.append(shadowBin.size( )).append(" }").toString( );
	}

}
