/*
 * A Runnable posted by GuidePageChangeListener. When it runs, it hides the pager through that
 * listener's controller.
 */
package com.zaltatro.android.app.guide;

/**
 * 引导界面隐藏接口实现
 *
 */
class HideGuideRunnable implements Runnable {
	final GuidePageChangeListener lis;
	HideGuideRunnable(GuidePageChangeListener lis){
		this.lis = lis;
	}
	@Override
	public void run() {
		lis.gc.hide();		
	}
}
