/*
 * A horizontal bar sprite drawn from the theme drawable "indicator_slide_scroll", rendered into a
 * 128 × 25 bitmap and wrapped in a Task. setPages resizes the quad from the position and page
 * count, and setScroll shifts it sideways. reloadImage redraws the bitmap inside the same Task, so
 * the shape keeps its texture object.
 */
package com.jalvaza.launcher3d.view;

import android.graphics.drawable.Drawable;

import com.jalvaza.gl.Interpolators;
import com.jalvaza.gl.Mesh;
import com.jalvaza.gl.RenderItem;
import com.jalvaza.gl.Task;
import com.jalvaza.gl.TransformBuilder;
import com.jalvaza.gl.VertexMesh;
import com.jalvaza.gl.sprite.SpriteFactory;
import com.jalvaza.layout.gravity.MeasureSpecs;
import com.jalvaza.launcher3d.resources.ThemeResources;
import com.jalvaza.launcher3d.m.DrawableLoader;

public class SlideIndicator extends AlphaView {
	Task indicatorImage;
	private int pageCount = 1;
	private int currentPage = 0;

	public SlideIndicator() {
		initView();
	}

	private void initView() {
		Mesh m = TransformBuilder.build(2.5F, 0.07F, 0.0F, false);
		Drawable background = ThemeResources.getDrawable("indicator_slide_scroll");
		indicatorImage = new Task(DrawableLoader.drawToBitmap(background, 128, 25));

		RenderItem shape = SpriteFactory.create(indicatorImage, m, Interpolators.getDefault());

		setShape(shape);
	}

	public void setScroll(float scrollFraction) {
		// A zero or negative count is reset to 1 before it is used as an integer divisor.
		if (pageCount <= 0)
			pageCount = 1;

		float position = -scrollFraction * MeasureSpecs.toFloat(currentPage / pageCount);
		setTranslateX(position);
		invalidate();
	}

	public void setPages(int pages, int position) {
		pageCount = pages;
		currentPage = position;
		// The quad is updated in place to width toFloat(position) / pages and the fixed height
		// 0.07.
		float w = MeasureSpecs.toFloat(position) / pageCount;
		TransformBuilder.updateQuad((VertexMesh) getShape().getMesh(), w, 0.07F, 0.0F, false);

	}

	public void setCurrentPage(int position) {
		setPages(position, currentPage);
	}

	public void reloadImage() {
		Drawable background = ThemeResources.getDrawable("indicator_slide_scroll");
		// A missing drawable keeps the old bitmap and skips the redraw.
		if (background != null) {
			indicatorImage.setBitmap(DrawableLoader.drawToBitmap(background, 128, 25));
			requestRedraw();
		}

	}

}
