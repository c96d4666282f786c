package com.jalvaza.launcher3d.view.shortcut.popup;

import com.jalvaza.gl.TextureManager;
import com.jalvaza.gl.view.GLView;
import com.jalvaza.launcher3d.R;
import com.jalvaza.launcher3d.view.banner.SellBabyTile;
import com.jalvaza.launcher3d.workspace.WorkspaceController;

/**
 * The one-key switch tile (item type 10001): a banner tile (size, shape, fading and touches as
 * SellBabyTile has them) with its own picture. A tap opens the switch panel, ShortcutPopup, at the
 * tile; a second tap closes it.
 */
public class ShortcutCellView extends SellBabyTile {

	private WorkspaceController launcher;

	public ShortcutCellView(WorkspaceController controller) {
		super(controller);
		launcher = controller;
		setName("ShortcutCellView");
		setTexture(TextureManager.getInstance().loadTexture(R.drawable.switcher_bg, false));
	}

	/** Where the tile is in the scene, along x. */
	public float getScreenX() {
		return getWorldX();
	}

	/** Where the tile is in the scene, along y. */
	public float getScreenY() {
		return getWorldY();
	}

	/** A panel left open for this tile closes with it. */
	@Override
	public void onDetach() {
		ShortcutPopup popup = launcher.getDragPreview();
		if (popup != null && popup.isVisible()) {
			popup.dismiss();
		}
	}

	@Override
	public void visit(GLView view) {
		launcher.showShortcutPopup(this);
	}
}
