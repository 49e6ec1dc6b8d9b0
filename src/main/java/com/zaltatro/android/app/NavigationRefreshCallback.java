/*
 * When the delayed action fires, posts header message 65281, provided the fragment has a header
 * handler at that moment.
 */
package com.zaltatro.android.app;

import com.zaltatro.android.common.popup.DelayedCallback;

class NavigationRefreshCallback implements DelayedCallback {
    final NavigationFragment fragment;

    NavigationRefreshCallback(NavigationFragment navigationActivity) {
        this.fragment = navigationActivity;
    }

    @Override
    public void onDelayedAction() {
        if (this.fragment.getHeaderHandler() != null) {
        	// Removing any queued copy first means repeated triggers leave only one pending
        	// message 65281.
        	this.fragment.getHeaderHandler().removeMessages(65281);
        	this.fragment.getHeaderHandler().sendEmptyMessage(65281);
        }
    }
}
