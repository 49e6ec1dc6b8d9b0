/*
 * Hides the animated view when its animation ends, and when it starts schedules the callback
 * through PopupAnimator's shared handler.
 */
package com.zaltatro.android.common.popup;

import android.os.Message;
import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {

	private final DelayedCallback callback;
	private final View targetView;
	
	HideAnimationListener(DelayedCallback callback, View targetView) {
		this.callback = callback;
		this.targetView = targetView;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// GONE hides the view and frees its layout space, so it stays hidden until PopupAnimator
		// makes it visible again.
		targetView.setVisibility(View.GONE);
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
		// Removing pending code-1 messages keeps only the newest callback. The 700 ms delay equals
		// the 200 ms start offset plus 500 ms duration used in animateTranslateFade.
		PopupAnimator.handler.removeMessages(1);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = callback;
        PopupAnimator.handler.sendMessageDelayed(msg,700);   	
	}

}
