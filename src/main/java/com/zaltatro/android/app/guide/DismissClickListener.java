/*
 * Click handler for the full-screen guide. It hides the overlay, broadcasts the dismiss-dialog
 * action through the overlay's activity, and only then passes the click on to the caller's
 * listener. The overlay's activity must have been set through setActivity before any click
 * arrives.
 */
package com.zaltatro.android.app.guide;

import android.content.Intent;
import android.view.View;

/**
 * 全屏引导的点击监听者，在隐藏引导的同时发送关闭对话框广播
 *
 */
class DismissClickListener implements android.view.View.OnClickListener{
	final GuideOverlay gs;
	OnGuideClickListener l;
	public DismissClickListener(GuideOverlay gs,OnGuideClickListener l){
		this.gs = gs;
		this.l = l;
	}
	@Override
	public void onClick(View view) {
		gs.hide();
		gs.activity.sendBroadcast(new Intent("com.zaltatro.android.ACTION_DISMISS_DIALOG"));
		l.onGuideClick(view);
	}
}
