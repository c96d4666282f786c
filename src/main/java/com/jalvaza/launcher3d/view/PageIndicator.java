/*
 * Shows one dot per page and highlights the dot nearest the scroll position. layoutDots rebuilds
 * the dots when the page count or the measured size changes, and positionDots centres them in a
 * row. Selection only swaps each dot between the two shared textures.
 */
package com.jalvaza.launcher3d.view;

import com.jalvaza.gl.Task;
import com.jalvaza.gl.anim.AnimationSet;
import com.jalvaza.gl.view.GLView;
import com.jalvaza.layout.gravity.MeasureSpecs;
import com.jalvaza.launcher3d.drag.PageScrollListener;
import com.jalvaza.launcher3d.resources.ThemeResources;

public class PageIndicator extends GLView implements PageScrollListener {
	private int						pageCount			= 1;
	/**
	 * -1 means no dot is highlighted; it is reset on every rebuild so the next onScrollPosition
	 * repaints the textures.
	 */
	private int						selectedIndex		= -1;


	private Task					normalTexture2;
	private Task					selectedTexture;

	private float					dotSpacing			= 0.1f;

	private int						dotWidth, dotHeight;

	public PageIndicator(Task normalTexture, Task selectedTexture) {
		this.normalTexture2 = normalTexture;
		this.selectedTexture = selectedTexture;
	}

	private GLView createDot(float w, float h) {
		AlphaImage dot = new AlphaImage(w, h, normalTexture2);
		return dot;
	}

	private void layoutDots() {
		int pageCount = getPageCount();
		removeAllChildren();
		selectedIndex = -1;
		// Dots are square, with their side equal to the view height.
		float size = getHeight();
		for (int i = 0; i < pageCount; i++) {
			addChild(createDot(size, size));
		}
		positionDots();
	}

	private void positionDots() {
		float width = getWidth();
		float height = getHeight();
		int pageCount = getChildCount();
		if (pageCount == 0) return;
		// Gap is the free width divided by the count, capped at dotSpacing: width 10, height 1 and
		// 4 dots give 1.5, capped to 0.1. The row is then 4.3 wide and starts at 2.85, with dot i
		// at 2.85 + 1.1 * i. When the dots do not fit, the gap is negative and they overlap.
		float spacing = (width - pageCount * height) / pageCount;
		if (spacing > dotSpacing) spacing = dotSpacing;
		float startX = 0.5f * (width - (pageCount * height + (pageCount - 1) * spacing));
		for (int i = 0; i < pageCount; i++) {
			GLView dot = getChildAt(i);
			dot.setLocalTranslation(startX + i * (height + spacing), 0, 0);
		}
	}

	public void setSpacing(float spacing) {
		dotSpacing = spacing;
		positionDots();
	}

	@Override
	public void setSelectedPage(float value) {
		// Rounds to the nearest page (1.6 gives 2) and caps at the last page; unlike
		// onScrollPosition it rewrites the textures even when the index is unchanged.
		int index = Math.min(pageCount - 1, (int) (0.5f + value));
		selectedIndex = index;
		for (int i = 0; i < childCount; i++) {
			GLView dot = getChildAt(i);
			dot.setTexture(i == index ? selectedTexture : normalTexture2);
		}
	}


	public void refreshTextures() {
		// Loads the new bitmaps into the existing Task objects, so every dot that holds them
		// changes without being rebuilt.
		normalTexture2.setBitmap(ThemeResources.getBitmap("func_pagedot_normal"), true);
		selectedTexture.setBitmap(ThemeResources.getBitmap("func_pagedot_selected"), true);
		requestRedraw();
	}

	public void animateDots() {
		AnimationSet animation = new AnimationSet();
		animation.setListener(new DotAnimationListener(this));
		addRenderTask(animation);
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec, int depthSpec) {
		int width = MeasureSpecs.getSize(widthSpec);
		int height = MeasureSpecs.getSize(heightSpec);
		layoutChildren(widthSpec, heightSpec, depthSpec);
		setMeasuredSize(width, height, 0);
		// dotWidth and dotHeight cache the last measured size, so the dots are rebuilt only when
		// it changes.
		if (dotWidth != width || dotHeight != height) {
			dotWidth = width;
			dotHeight = height;
			layoutDots();
		}
	}

	public void setProgress(float progress) {
		for (int i = 0; i < childCount; i++) {
			AlphaImage dot = (AlphaImage) getChildAt(i);
			dot.setOffset(progress);
		}
	}

	@Override
	public void onScrollPosition(float value) {
		int index = Math.min(pageCount - 1, (int) (0.5f + value));
		if (selectedIndex != index) {
			selectedIndex = index;
			for (int i = 0; i < childCount; i++) {
				GLView dot = getChildAt(i);
				dot.setTexture(i == index ? selectedTexture : normalTexture2);
			}
		}
	}

	public int getPageCount() {
		return pageCount;
	}

	@Override
	public void setPageCount(int pageCount) {
		if (this.pageCount != pageCount) {
			this.pageCount = pageCount;
			layoutDots();
		}
	}
}
