/*
 * Supplies the preview gallery with one framed image per Drawable. It builds a FrameLayout around
 * a centred, fit-scaled ImageView the first time, and on recycled views only swaps the drawable.
 */
package com.jalvaza.store.context;

import com.jalvaza.store.R;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.List;

class ThemeInsPreviewGalleryAdapter extends ArrayAdapter<Drawable> {
	final ThemeInsPreviewer previewer;

	/**
	 * 创建主题预览组件adapter.
	 * 
	 * @param pw
	 *            - 所属的预览器.
	 * @param context
	 *            - 上下文.
	 * @param objects
	 *            图像列表。
	 */
	public ThemeInsPreviewGalleryAdapter(ThemeInsPreviewer pw, Context context,
			List<Drawable> objects) {
		// Resource id 0 is passed because getView builds its own views.
		super(context, 0, objects);
		previewer = pw;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FrameLayout v;

		if (convertView == null) {
			ImageView iv = new ImageView(getContext());
			iv.setBackgroundResource(R.drawable.story_frame);
			iv.setScaleType(ImageView.ScaleType.FIT_CENTER);

			v = new FrameLayout(getContext());
			// The ImageView is the frame's only child, which is why getChildAt(0) finds it again
			// on a recycled view.
			v.addView(iv, new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT,
					FrameLayout.LayoutParams.FILL_PARENT, Gravity.CENTER));
			// Gallery.LayoutParams make each framed image fill the gallery.
			v.setLayoutParams(new Gallery.LayoutParams(
					Gallery.LayoutParams.FILL_PARENT,
					Gallery.LayoutParams.FILL_PARENT));
		} else {
			v = (FrameLayout) convertView;
		}

		Drawable image = getItem(position);
		ImageView iv = (ImageView) v.getChildAt(0);
		iv.setImageDrawable(image);

		return v;
	}
}
