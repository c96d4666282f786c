/*
 * Holds one page row's icon view, kept as the row's tag for reuse.
 */
package com.jalvaza.store.adapter;

import android.widget.ImageView;

class ViewHolder {
	ImageView icon;
	final ResourcePageAdapter owner;

	ViewHolder(ResourcePageAdapter owner) {
		this.owner = owner;
	}
}
