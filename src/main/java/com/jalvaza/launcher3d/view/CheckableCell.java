/*
 * Draws a launcher item as a square background icon sprite plus a text-bitmap label sprite, with
 * extras created lazily: a corner status icon, an open overlay and a count badge. Geometry comes
 * from layout(), where the icon square is 60% of the height and sits at offsetY, the remaining
 * 40%. setStatus drives the corner icon, setAlpha passes one alpha to every existing sprite, and
 * the ViewportInfo getters report the background sprite's world position and half its size. A
 * touch-down registers this cell as the WorkspaceController's drag source.
 */
package com.jalvaza.launcher3d.view;

import com.jalvaza.gl.anim.Animation2;
import com.jalvaza.gl.anim.AnimationSet;

import android.view.MotionEvent;

import com.jalvaza.gl.Mesh;
import com.jalvaza.gl.Task;
import com.jalvaza.gl.TextureManager;
import com.jalvaza.gl.input.TouchPoint;
import com.jalvaza.gl.view.GLView;
import com.jalvaza.gl.view.ViewportInfo;
import com.jalvaza.layout.gravity.MeasureSpecs;
import com.jalvaza.launcher3d.R;
import com.jalvaza.launcher3d.TextBitmapCache;
import com.jalvaza.launcher3d.drag.CheckStatus;
import com.jalvaza.launcher3d.workspace.WorkspaceController;

public class CheckableCell extends GLView implements ViewportInfo, Deletable {
	/**
	 * Side of the icon square, always equal to innerHeight.
	 */
	private float size;
	/**
	 * Only gates touch, through isTouchEnabled. It does not hide anything.
	 */
	private boolean visible = true;
	private AlphaImage backgroundSprite;
	private AlphaImage iconSprite;
	private AlphaImage cornerIcon;
	private CheckStatus status;
	private AlphaImage overlaySprite;
	private CountBadge badge;
	private float width;
	private float height;
	private float barWidth;
	private float offsetY;
	private float innerHeight;

	public CheckableCell(float w, float h, String name, Task texture) {
		super(name);
		// Must run first, because the sprite sizes and offsets below read the fields it sets.
		layout(w, h);
		backgroundSprite = new AlphaImage(size, innerHeight, texture);
		// The label sprite is barWidth wide and offsetY tall, and it is not translated.
		iconSprite = new AlphaImage(barWidth, offsetY, TextBitmapCache.getInstance().getTextBitmap(name));
		// Centers the icon horizontally. With w 1.0 and h 1.0, size is 0.6 and the sprite sits at
		// x 0.2, y 0.4.
		backgroundSprite.setLocalTranslation((width - size) * 0.5f, offsetY, 0);
		addChild(backgroundSprite);
		addChild(iconSprite);
	}

	private void layout(float w, float h) {
		this.width = w;
		this.height = h;
		// For example, h 1.5 gives innerHeight 0.9 and offsetY 0.6.
		this.innerHeight = h * 0.6f;
		this.size = innerHeight;
		this.barWidth = w;
		this.offsetY = h - innerHeight;
	}
	
	private void createCornerIcon(){
		if (cornerIcon == null) {
			// Made once and reused afterwards. With size 0.6, s is 0.48, x is width − 0.432 and y
			// is height − 0.384.
			float s = size * 0.8f;
			cornerIcon = new AlphaImage(s, s,null);
			float x = width - s * 0.9f;
			float y = height - s * 0.8f;
			cornerIcon.setLocalTranslation(x, y, 0.01F);
			cornerIcon.setWorldBoundsEnabled(true);
			addChild(cornerIcon);
		}
	}

	@Override
	public Task getTexture() {
		return backgroundSprite.getShape().getAppearance().getTexture();
	}

	@Override
	public boolean isTouchEnabled() {
		return visible;
	}

	@Override
	public float getIconWorldY() {
		return backgroundSprite.getWorldY();
	}

	@Override
	public float getIconSize() {
		return size;
	}

	@Override
	public Mesh getCamera() {
		return getTransform();
	}

	public void setProgress(float t) {
		iconSprite.setOffset(t);
	}

	@Override
	public void setStatus(CheckStatus status) {
		// Null or unchanged status returns early, so setting the same status twice does not reload
		// the texture.
		if (status != null && this.status != status) {
			this.status = status;
			switch (status) {
			case STATUS_NORMAL:
				// NORMAL never creates the corner icon. It only changes the visibility of one that
				// already exists.
				if (cornerIcon != null) {
					cornerIcon.setVisibility(2);
				}
				break;
			case STATUS_HIDDEN:
			case STATUS_DELETE:
			case STATUS_CHECKED:
			case STATUS_UNCHECK:
				// Each non-NORMAL status lazily builds the icon, shows it and loads that status's
				// icon resource.
				createCornerIcon();
				cornerIcon.setVisibility(0);
				cornerIcon.setTexture(TextureManager.getInstance().loadTexture(status.getIconResId(), false));
				break;
			}
		}
	}

	public void setIconByName(String name) {
		Task c = TextBitmapCache.getInstance().getTextBitmap(name);
		iconSprite.setTexture(c);
	}

	@Override
	protected void onMeasure(int windowSpec, int windowSpec2, int flags) {
		int w = MeasureSpecs.toFixedPoint(width);
		int h = MeasureSpecs.toFixedPoint(height);
		// Children are laid out with the item's own fixed-point size as their spec, and that same
		// size becomes the measured size. The incoming specs are ignored.
		layoutChildren(MeasureSpecs.makeSpec(w, 1073741824), MeasureSpecs.makeSpec(h, 1073741824), flags);
		setMeasuredSize(w, h, 0);
	}

	@Override
	public void setAlpha(float alpha) {
		// The background and label sprites exist from construction; the other three may still be
		// null.
		backgroundSprite.setOffset(alpha);
		iconSprite.setOffset(alpha);
		if (cornerIcon != null)
			cornerIcon.setOffset(alpha);
		if (overlaySprite != null) {
			overlaySprite.setOffset(alpha);
		}
		if (badge != null) {
			badge.setOffset(alpha);
		}
	}

	public void setBadgeCount(int c) {
		// Created on the first call, even a zero count, and kept from then on.
		if (badge == null) {
			badge = new CountBadge(0.18f, 0.18f, TextureManager.getInstance().loadTexture(R.drawable.badge, false));
			badge.setLocalTranslation(getItemWidth() - 0.27f, getItemHeight() - 0.14400001F, 0.07f);
			badge.setNotTouchable();
			badge.propagateRootView(this);
			addChild(badge);
		}
		// A zero count only changes the visibility. The previous number stays on the label.
		if (c != 0) {
			badge.setCount(c);
			badge.setVisibility(0);
		} else {
			badge.setVisibility(2);
		}
	}

	@Override
	protected boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_DOWN registers the drag source, and true is returned for every action. The
		// engine's content view must be a WorkspaceController.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			((WorkspaceController) (getEngine().getContentView())).setDragSource((ViewportInfo) this);
		}
		return true;
	}

	public boolean hitCornerIcon(TouchPoint tp) {
		// False when the icon was never created or was hidden by NORMAL status.
		return cornerIcon != null && cornerIcon.isVisible() && cornerIcon.hitTest(tp);

	}

	/**
	 * 添加一个打开的图标
	 */
	public void setOverlayVisible(boolean visible) {
		if (visible) {
			// Built once per show; hiding removes it and drops the reference, so the next show
			// rebuilds it.
			if (overlaySprite == null) {
				float s = size * 0.6f;
				overlaySprite = new AlphaImage(s, s, TextureManager.getInstance().loadTexture(R.drawable.dock_v_open,
						false));
				float left = backgroundSprite.getLocalTranslationX();
				// Shares the icon's x and is placed at height minus its own side.
				float top = height - s;
				// Starts at the background sprite's current alpha so it matches the item's present
				// fade.
				overlaySprite.setOffset(backgroundSprite.getAlpha());
				overlaySprite.setLocalTranslation(left, top, 0.01F);
				addChild(overlaySprite);
			}
		} else {
			if (overlaySprite != null) {
				removeChild(overlaySprite);
				overlaySprite = null;
			}
		}
	}

	public void setContentVisible(boolean visbile) {
		iconSprite.setVisibility(visbile ? 0 : 2);
	}

	/**
	 * 设置子view是否可以响应touch事件
	 * 
	 * @param visible
	 *            true可以响应touch事件
	 */
	public void setInteractive(boolean visible) {
		this.visible = visible;
	}

	@Override
	public void setWorldBoundsEnabled(boolean enabled) {
		super.setWorldBoundsEnabled(enabled);
		// Only the background sprite follows this setting; the label and extras keep their own.
		backgroundSprite.setWorldBoundsEnabled(enabled);
	}

	@Override
	public float getIconWorldX() {
		return backgroundSprite.getWorldX();
	}

	@Override
	public Task getRenderTarget() {
		return getTexture();
	}

	@Override
	public float getViewLeft() {
		return backgroundSprite.getWorldX();
	}

	@Override
	public float getViewTop() {
		return backgroundSprite.getWorldY();
	}

	@Override
	public float getViewWidth() {
		// Half of size. getViewHeight halves innerHeight, which is the same value.
		return size * 0.5f;
	}

	@Override
	public float getViewHeight() {
		return innerHeight * 0.5f;
	}

	public Mesh getTransform() {
		return backgroundSprite.getShape().getMesh();
	}

	public void toggleChecked() {
		// Any status other than CHECKED, including null or NORMAL, becomes CHECKED.
		if (status == CheckStatus.STATUS_CHECKED) {
			setStatus(CheckStatus.STATUS_UNCHECK);
		} else {
			setStatus(CheckStatus.STATUS_CHECKED);
		}

	}

	public CheckStatus getStatus() {
		return status;
	}

	public float getItemHeight() {
		return height;
	}

	@Override
	public boolean isDraggable() {
		// Only checked cells can be dragged.
		return status == CheckStatus.STATUS_CHECKED;
	}

	@Override
	public float getItemWidth() {
		return width;
	}

	@Override
	public float getIconY() {
		return offsetY;
	}
	
	/**
	 * A short swell of the icon, 1 to 1.2 and back, as the item launches.
	 */
	public void playLaunchAnimation() {
		final GLView icon = backgroundSprite;
		// The pivot is set to half the icon side on both axes, so the scale grows around the
		// square's middle.
		icon.setPivotX(size * 0.5f);
		icon.setPivotY(size * 0.5f);
		AnimationSet set = new AnimationSet();
		set.setDuration(300 * 1000000L);
		set.addAnimation(new Animation2() {
			@Override
			public void onUpdate(float progress) {
				// sin(π·p) is 0 at both ends and 1 at p 0.5, so the scale ends exactly at 1. At p
				// 0.25 it is about 1.141.
				float scale = 1f + 0.2f * (float) Math.sin(Math.PI * progress);
				icon.setScaleX(scale);
				icon.setScaleY(scale);
				// Both calls are made each frame so the engine keeps redrawing while the set runs.
				icon.invalidate();
				requestRedraw();
			}
		});
		addRenderTask(set);
	}

	/** Height of the label bar under the icon, where the icon starts. */
	public float getIconOffsetY() {
		return offsetY;
	}

	/** Height of the icon square. */
	public float getIconHeight() {
		return size;
	}

	@Override
	public float getSpanX() {
		return offsetY;
	}

	@Override
	public float getSpanY() {
		return innerHeight;
	}

}
