/*
 * Keeps the guide's indicator dots in step with the ViewPager. On each page selection it stores
 * the page, focuses the dot at that index and blurs every other dot. The two scroll callbacks do
 * nothing.
 */
package com.jalvaza.launcher3d.activity;

import android.support.v4.view.ViewPager;

import com.jalvaza.launcher3d.R;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		final FirstRunGuide guide;

        GuidePageChangeListener(FirstRunGuide fr) {
            super();
            this.guide = fr;
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
        	// lastDot is always set to the last index, whatever page was chosen.
        	guide.lastDot=this.guide.dots.length-1;
        	for(int i=0;i<guide.dots.length;i++){
        		guide.currentPage=arg0;        	
        		this.guide.dots[arg0 % this.guide.dots.length].setBackgroundResource(R.drawable.dot_focus);            
        		if(arg0!=i){
        			guide.dots[i].setBackgroundResource(R.drawable.dot_blur);
				} 
        	}        	
        }
    }
