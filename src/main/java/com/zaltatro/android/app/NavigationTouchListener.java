/*
 * Passes every touch on its view to NavigationFragment.handleSearchTouch, whose return value
 * decides whether the touch is consumed.
 */
package com.zaltatro.android.app;

import android.view.MotionEvent;
import android.view.View;

class NavigationTouchListener implements View.OnTouchListener {
    final NavigationFragment fragment;

    NavigationTouchListener(NavigationFragment navigationActivity) {
        this.fragment = navigationActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return this.fragment.handleSearchTouch(v, event);
    }
}
