package com.jalvaza.launcher3d.drag;

import com.jalvaza.launcher3d.R;

/**
 * The state of an item in the multi-select, hide and uninstall modes, with its corner icon.
 */
public enum CheckStatus {
	STATUS_NORMAL(0), STATUS_CHECKED(R.drawable.icon_choice), STATUS_UNCHECK(R.drawable.icon_no_choice),
	STATUS_DELETE(R.drawable.icon_delete), STATUS_HIDDEN(R.drawable.icon_no_eyes);

	private final int iconResId;

	CheckStatus(int iconResId) {
		this.iconResId = iconResId;
	}

	public int getIconResId() {
		return iconResId;
	}

	/** Whether items in this state are being selected. */
	public boolean isCheckMode() {
		return this == STATUS_CHECKED || this == STATUS_UNCHECK;
	}
}
