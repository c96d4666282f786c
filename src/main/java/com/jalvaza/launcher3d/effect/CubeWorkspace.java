/*
 * Holds cards made from installed packages whose names carry the theme prefixes, and runs their
 * animations. Selecting a card, zooming in and zooming out each wrap one animation in an
 * AnimationSet and queue it as a render task; the listeners call back into applyZoom or write
 * selectedCard. Scroll position maps to a horizontal translation, and item-change callbacks add or
 * deselect matching cards and then relayout.
 */
package com.jalvaza.launcher3d.effect;

import android.content.ComponentName;
import android.graphics.Rect;
import android.view.animation.DecelerateInterpolator;

import com.jalvaza.gl.Task;
import com.jalvaza.gl.anim.Animation2;
import com.jalvaza.gl.anim.AnimationSet;
import com.jalvaza.gl.view.GLView;
import com.jalvaza.gl.view.ShapeVisitor;
import com.jalvaza.launcher3d.ItemChangeListener;
import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.LauncherApplication;
import com.jalvaza.launcher3d.model.AppEntry;
import com.jalvaza.launcher3d.model.AppItemInfo;
import com.jalvaza.launcher3d.view.TextButton;
import com.jalvaza.launcher3d.view.dock.DockGroup;
import com.jalvaza.launcher3d.workspace.WorkspaceController;

import java.util.ArrayList;
import java.util.HashMap;

public class CubeWorkspace extends DockGroup implements ItemChangeListener {

	public CubeWorkspace() {
		super(1,4);
		setAutoLayoutEnabled(true);
		setCacheEnabled(true);
		setWorldBoundsEnabled(true);
	}

	/**
	 * Card shown at scale 1.3; written by selectCard and by CubeCardScaleListener.onStart, since
	 * setSelectedCard does not assign it itself.
	 */
	GLView selectedCard;

	void applyZoom(float t) {
		// t = 1 leaves translateY at 0 and t = 0 sets it to -1, so zoom in moves from -1 to 0 and
		// zoom out the other way.
		setTranslateY(-1 * (1 - t));
		invalidate();
	}

	@Override
	protected void onScrollPosition(float posInPage) {
		super.onScrollPosition(posInPage);
		// Translation grows linearly with posInPage; a position of 0.5 gives half the translation
		// range.
		float offsetX= getTranslationRange()* posInPage; 
		this.setTranslateX(offsetX);
		this.invalidate();
	}

	public void selectCard(int resId) {
		GLView v = this.findViewByLayoutId(resId);
		if (v != null) {
			// Applies the selected scale at once, with no animation; nothing happens when no view
			// has resId.
			v.setPivotX(0.25f);
			v.setPivotY(0f);
			v.setScaleX(1.3f);
			v.setScaleY(1.3f);
			v.invalidate();
			selectedCard = v;
		}
	}

	public void zoomIn(Rect clipRect) {
		AnimationSet animationSet = new AnimationSet();
		animationSet.setDuration(400000000);
		animationSet.setInterpolator(new DecelerateInterpolator());
		Animation2 animation = new CubeZoomInListener(this,clipRect);
		animationSet.addAnimation(animation);
		this.addRenderTask(animationSet);
	}

	public void setSelectedCard(GLView card) {
		// A null card or the one already selected starts no animation; a null previous card is
		// allowed, and the listener then scales only the new card.
		if (card == null || card == this.selectedCard) {
			return;
		}
		GLView oldCard = selectedCard;
		AnimationSet animationSet = new AnimationSet();
		animationSet.setDuration(400000000);
		Animation2 animation = new CubeCardScaleListener(this,card,oldCard);
		animationSet.addAnimation(animation);
		this.addRenderTask(animationSet);
	}

	@Override
	public void onItemsAdded(ArrayList<AppEntry> apps) {
		HashMap<ComponentName, Task> iconMap = LauncherApplication.getInstance().iconCache
				.getIconMap();
		WorkspaceController workspaceController = Launcher.getInstance().getLayoutManager();
		for (int i = 0, size = apps.size(); i < size; ++i) {
			AppEntry entry = apps.get(i);
			String nmame = AppItemInfo.getPackageName(entry.intent);
			// Only packages under the two theme prefixes become cards; a null package name or any
			// other package is skipped.
			if (nmame == null
					|| (!nmame.startsWith("com.jalvaza.theme.") && !nmame
							.startsWith("com.jalvaza.theme3d."))) {
				continue;
			}
			String title = entry.title.toString();
			Task icon = iconMap.get(entry.componentName);
			TextButton button = new TextButton(0.5f, 0.6f, icon, title, 18,
					15);
			button.setLayoutId(6002);
			button.setLabelVisible(true);
			// The package name is kept as the tag; onItemsRemoved compares package names with each
			// child's getItemData().
			button.setTag(nmame);
			button.setClickListener((ShapeVisitor) workspaceController.getFolderOverlay());
			button.setWorldBoundsEnabled(true);
			this.addChild(button);
		}
		// Relayout and render run once after all buttons are added.
		this.relayout();
		this.requestRender();
	}

	@Override
	public void onItemsRemoved(ArrayList<AppEntry> apps) {
		boolean removed = false;
		for (int i = 0, size = apps.size(); i < size; ++i) {
			AppEntry entry = apps.get(i);
			String nmame = AppItemInfo.getPackageName(entry.intent);
			if (nmame == null
					|| (!nmame.startsWith("com.jalvaza.theme.") && !nmame
							.startsWith("com.jalvaza.theme3d."))) {
				continue;
			}

			int childCount = this.getChildCount();
			// Every child that matches the package is deselected, not only the first.
			for (int j = 0; j < childCount; j++) {
				GLView v = this.getChildAt(j);
				if (nmame.equals(v.getItemData())) {
					removed = true;
					// Deselecting a matching child removes it from this workspace.
					v.setSelected(false);
				}
			}
		}
		// Relayout and refresh run only when at least one child matched.
		if (removed) {
			this.relayout();
			this.refresh();
		}
	}

	public void zoomOut(Rect clipRect) {
		AnimationSet animationSet = new AnimationSet();
		animationSet.setDuration(400000000);
		animationSet.setInterpolator(new DecelerateInterpolator());
		Animation2 animation = new CubeZoomOutListener(this,clipRect);
		animationSet.addAnimation(animation);
		this.addRenderTask(animationSet);
	}
	 
}
