/*
 * On any touch, calls the fragment's hideLoadingView, but only while the activity has a focused
 * view attached to a window.
 */
package com.zaltatro.android.app;

import android.view.MotionEvent;
import android.view.View;

class HideKeyboardTouchListener implements View.OnTouchListener {
    final NavigationFragment fragment;

    HideKeyboardTouchListener(NavigationFragment navigationActivity) {
        this.fragment = navigationActivity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if(this.fragment.getBaseActivity().getCurrentFocus()!=null && this.fragment.getBaseActivity().getCurrentFocus().getWindowToken()!=null){
        	this.fragment.hideLoadingView();
        }
        // Returning false leaves the touch unconsumed, so the touched view still handles it as
        // usual.
        return false;
    }
}
