/*
 * Watches the guide pager. When scrolling comes to rest on index 4, the last page, it posts a
 * HideGuideRunnable to the pager's next animation frame to hide the guide.
 */
package com.zaltatro.android.app.guide;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;

/**
 * 引导界面的页面切换监听者，当切换到最后一个引导页时，延时隐藏引导界面
 *
 */
class GuidePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final GuidePagerController gc;
	GuidePageChangeListener(GuidePagerController gc){
		this.gc = gc;
	}
	public void onPageScrollStateChanged(int state) {
		super.onPageScrollStateChanged(state);
		// A state of 0 is ViewPager.SCROLL_STATE_IDLE. Index 4 is the guide_end page, which
		// GuidePagerController adds fifth.
		if(gc.viewPager!=null && gc.viewPager.getCurrentItem()==4 &&state==0){
			gc.viewPager.postOnAnimation(new HideGuideRunnable(this));
		}
	}
}
