package com.jalvaza.launcher3d.view;

import static org.junit.Assert.assertEquals;

import com.jalvaza.gl.view.GLView;
import com.jalvaza.layout.gravity.MeasureSpecs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CellGridTest {

	private static final int EXACTLY = 0x40000000;

	/**
	 * A 3 x 3 grid three units square holding ten cells fills two pages side by side: rows run
	 * down from the top of each page, and only the current page's cells are shown.
	 */
	@Test
	public void cellsFillPagesRowByRowAndThePageCursorClamps() {
		CellGrid grid = new CellGrid(3, 3);
		grid.setSpacing(0, 0, 0, 0, 0, 0);
		GLView[] cells = new GLView[10];
		for (int i = 0; i < cells.length; i++) {
			cells[i] = new GLView("cell" + i);
			grid.addChild(cells[i]);
		}
		grid.measure(MeasureSpecs.makeSpec(3000, EXACTLY), MeasureSpecs.makeSpec(3000, EXACTLY),
				MeasureSpecs.makeSpec(0, EXACTLY));

		assertEquals(2, grid.getCapacity());
		CellInfo fifth = (CellInfo) cells[4].getLayoutParams();
		assertEquals(1, fifth.cellX);
		assertEquals(1, fifth.cellY);
		assertEquals(1.0f, cells[4].getLocalTranslationX(), 1e-4f);
		assertEquals(1.0f, cells[4].getLocalTranslationY(), 1e-4f);
		// the tenth cell opens the second page, one grid width to the right, in its top row
		assertEquals(3.0f, cells[9].getLocalTranslationX(), 1e-4f);
		assertEquals(2.0f, cells[9].getLocalTranslationY(), 1e-4f);

		grid.setCursor(5);
		assertEquals(1, grid.getCursor());
		assertEquals(-1.0f, grid.getScrollPosition(), 1e-6f);
		assertEquals(-3.0f, grid.getTranslateX(), 1e-4f);

		grid.shiftCells(1, 2);
		assertEquals(0, cells[9].getVisibility());
		assertEquals(1, cells[0].getVisibility());
	}
}
