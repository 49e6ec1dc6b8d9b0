/*
 * On click, posts message 9 to the fragment's header handler.
 */
package com.zaltatro.android.app;

import android.view.View;

class SendMessageClickListener implements View.OnClickListener {
    final NavigationFragment fragment;

    SendMessageClickListener(NavigationFragment navigationActivity) {
        this.fragment = navigationActivity;
    }

    public void onClick(View v) {
    	this.fragment.getHeaderHandler().sendEmptyMessage(9);
    }
}
