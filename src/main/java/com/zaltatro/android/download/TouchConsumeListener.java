/*
 * Returns true for every touch, so the view it is attached to consumes all touch events without
 * acting on them.
 */
package com.zaltatro.android.download;

import android.view.MotionEvent;
import android.view.View;

class TouchConsumeListener implements View.OnTouchListener {

    final DownloadListAdapter adapter;

    TouchConsumeListener(DownloadListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
