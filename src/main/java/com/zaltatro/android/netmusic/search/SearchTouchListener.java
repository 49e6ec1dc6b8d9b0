/*
 * Hides the soft keyboard on any touch of the watched view, provided the activity has a focused
 * view with a window token.
 */
package com.zaltatro.android.netmusic.search;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触屏监听
 */
class SearchTouchListener implements View.OnTouchListener {

	final SearchMainFragment fragment;

	SearchTouchListener(SearchMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 隐藏键盘
		if (fragment.getBaseActivity().getCurrentFocus() != null && fragment.getBaseActivity().getCurrentFocus().getWindowToken() != null) {
			fragment.hideKeyboard(fragment.getBaseActivity().getCurrentFocus());
		}
		// Returns false, so the touch still reaches the view's normal handling.
		return false;
	}
}
