/*
 * Pager adapter that shows the views in the preview's pageViews list, one page per entry of
 * ImagePreview.imageUrls. Each page object is the view itself, so isViewFromObject compares by
 * identity.
 */
package com.jalvaza.store.context;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class ImagePreviewPagerAdapter extends PagerAdapter {

	@Override
	public void startUpdate(View view) {
		
	}
	/*大图显示*/
	final ImagePreview preview;

	ImagePreviewPagerAdapter(ImagePreview preview) {
		super();
		this.preview = preview;
	}

	@Override
	public int getCount() {
		// The count comes from imageUrls, but the pages come from pageViews, so both must have the
		// same length or instantiateItem goes out of range.
		return ImagePreview.imageUrls.length;
	}

	@Override
	public Object instantiateItem(View view, int position) {
		((ViewPager) view).addView(preview.pageViews.get(position), 0);

		return preview.pageViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == (object);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// Returning null keeps no adapter state across recreation.
		return null;
	}

	@Override
	public void finishUpdate(View view) {
		
	}

	@Override
	public void destroyItem(View view, int position, Object object) {
		((ViewPager) view).removeView(preview.pageViews.get(position));
	}
}
