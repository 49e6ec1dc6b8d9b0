/*
 * Closes the enlarged avatar on any touch while it is showing. It returns false, so the touch is
 * not consumed and the view still gets its normal handling.
 */
package com.zaltatro.android.musiczone;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸时关闭大头像
 */
class MusicZoneTouchListener implements View.OnTouchListener {
	final MusicZoneFragment fragment;

	MusicZoneTouchListener(MusicZoneFragment musicZoneFragment) {
		fragment = musicZoneFragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		//点击后,关闭头像事件
		if(fragment.bigAvatarShowing){
			fragment.hideBigAvatar();
		}
		return false;
	}
}
