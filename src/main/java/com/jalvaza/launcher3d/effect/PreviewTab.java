/*
 * Row of text tabs over a textured strip. Selecting a tab, by tap or by selectTab, stores its
 * layout id, notifies every listener with the old and new ids, then colors the new label accent
 * blue and the old one white. onLayout splits the width into equal slots, one per tab.
 */
package com.jalvaza.launcher3d.effect;

import com.jalvaza.gl.Interpolators;
import com.jalvaza.gl.Mesh;
import com.jalvaza.gl.Task;
import com.jalvaza.gl.TextureManager;
import com.jalvaza.gl.TransformBuilder;
import com.jalvaza.gl.TransformParams;
import com.jalvaza.gl.sprite.SpriteFactory;
import com.jalvaza.gl.view.GLView;
import com.jalvaza.gl.view.ShapeVisitor;
import com.jalvaza.gl.view.text.Alignment;
import com.jalvaza.launcher3d.R;
import com.jalvaza.launcher3d.view.TextLabel;

import java.util.ArrayList;

public class PreviewTab extends GLView implements ShapeVisitor {

	private ArrayList<PreviewTabListener> listeners = new ArrayList<PreviewTabListener>();
	/**
	 * Layout id of the selected tab, not a child position; -1 until the first selection.
	 */
	private int selectedIndex = -1;

	public PreviewTab(float length, float radius) {
		super("PreviewTab");
		
		buildTabBackground(length, radius);
		setClickable(false);
		setLongClickable(false);
	}

	private GLView createTab(String caption, int layoutId, float x, float y) {
		TextLabel tab = new TextLabel(x, y, caption,
				Alignment.CENTER, 25f, 25f);
		tab.setLayoutId(layoutId);
		tab.setClickListener((ShapeVisitor) this);
		return tab;
	}	

	private void buildTabBackground(float length, float radius) {
		TransformParams params = new TransformParams(length, radius, 0f, false);
		Mesh geometry = TransformBuilder.build(params);
		Task bitmap = TextureManager.getInstance().loadTexture(R.drawable.hotseat_bg, false);		
		setShape(SpriteFactory.create(bitmap, geometry, Interpolators.getDefault()));
	}

	public void selectTab(int id) {
		// Reselecting the current tab is a no-op, and an id with no matching tab is ignored.
		if (selectedIndex != id) {
			GLView view = findViewByLayoutId(id);
			if (view != null)
				visit(view);
		}
	}

	public void addListener(PreviewTabListener tabListener) {
		listeners.add(tabListener);
	}

	public void addTab(String caption, int layoutId) {
		addChild(createTab(caption, layoutId, 0.65f, 0.3f));
	}

	@Override
	public void visit(GLView view) {
		int id = view.getLayoutId();
		if (id != selectedIndex) {
			int old = selectedIndex;
			selectedIndex = id;
			// Listeners are notified before the labels are recolored.
			int j = listeners.size();
			for (int k = 0; k < j; k++) {
				PreviewTabListener l = listeners.get(k);
				l.onTabChanged(old, selectedIndex);
			}
			TextLabel tab = (TextLabel) view;
			tab.setColor(0f, 0.8f, 1f, 1f);
			if (old != -1) {
				TextLabel oldTab = (TextLabel) findViewByLayoutId(old);
				if (oldTab != null) {
					oldTab.setColor(1f, 1f, 1f, 1f);
				}
			}
		}
	}

	@Override
	protected void onLayout() {
		float width = getWidth();
		float height = getHeight();
		int k = getChildCount();
		if (k != 0) {
			// Each tab is centered in its slot and placed 0.1 below the top: width 2.0 with 5 tabs
			// gives 0.4 slots, so a 0.3-wide tab i sits at 0.4*i + 0.05.
			float region = width / k;
			for (int i = 0; i < k; i++) {
				GLView childAt = getChildAt(i);
				childAt.setLocalTranslation(region * i
						+ (region - childAt.getWidth()) * 0.5F, height
						- childAt.getHeight() - 0.1F, 0f);
			}
		}
	}
}
