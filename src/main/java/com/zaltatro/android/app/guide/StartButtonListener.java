/*
 * Click handler for the start button on the fourth guide page. It scrolls the pager with animation
 * to index 4, the end page, and landing there makes GuidePageChangeListener hide the guide.
 */
package com.zaltatro.android.app.guide;

import android.view.View;

class StartButtonListener implements android.view.View.OnClickListener{
	final GuidePagerController gc;
	StartButtonListener(GuidePagerController gc){
		this.gc = gc;
	}
	@Override
	public void onClick(View v) {
		if(gc.viewPager!=null){
			gc.viewPager.setCurrentItem(4,true);
		}	
	}
}
