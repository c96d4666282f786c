/*
 * Feeds FirstRunGuide's prebuilt page views to the ViewPager. instantiateItem adds the view for a
 * position to the pager and returns that same view as the page's key. destroyItem removes that
 * view again, which is why isViewFromObject can compare by identity. The page count comes from
 * pageViews, and no pager state is saved or restored.
 */
package com.jalvaza.launcher3d.activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class GuidePagerAdapter extends PagerAdapter {

        final FirstRunGuide guide;

        GuidePagerAdapter(FirstRunGuide fr) {
            super();
            this.guide = fr;
        }

        @Override
        public int getCount() {
            return guide.pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object) {
            // PagerAdapter's default is POSITION_UNCHANGED, so existing pages are not rebuilt
            // after notifyDataSetChanged.
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(guide.pageViews.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(guide.pageViews.get(position));
            return guide.pageViews.get(position);
        }

		@Override
		public void finishUpdate(View arg0) {
			
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
			
		}

		@Override
		public void startUpdate(View arg0) {
			
		}
    }
