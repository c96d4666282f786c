/*
 * Opens the image preview activity when a preview image is tapped and ignores item 0, the info
 * panel. The start index and the URLs pass through static fields set before the activity starts,
 * so position 1 opens picture 0.
 */
package com.jalvaza.store.context;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalvaza.store.config.AppConfig;

class PreviewItemClickListener implements AdapterView.OnItemClickListener {

	final ResourceDetailHandler holder;
	
	PreviewItemClickListener(ResourceDetailHandler holder) {
		this.holder = holder;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (position != 0) {
			AppConfig.previewStartIndex = position - 1;
			ImagePreview.imageUrls = holder.detail.resource.multiplePic;
			Intent intent = new Intent(holder.detail,ImagePreview.class);
			holder.detail.startActivity(intent);
		}
	}

}
