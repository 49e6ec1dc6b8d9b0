/*
 * Touch interceptor for TipPopup that closes the popup on outside touches.
 */
package com.zaltatro.android.useraccount.tip;

import android.view.MotionEvent;
import android.view.View;

class TipTouchListener implements View.OnTouchListener {

	final TipPopup tipPopup;
	TipTouchListener(TipPopup tipPopup){
		this.tipPopup=tipPopup;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean bl = false;
		// Only outside touches are consumed; all other events return false and pass through.
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			tipPopup.popup.dismiss();
			bl = true;
		}
		return bl;
	}
};
