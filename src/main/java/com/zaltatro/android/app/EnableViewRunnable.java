/*
 * Sets one view back to enabled when run. The activity field is stored but not read, and the
 * runnable must run on the thread that owns the view.
 */
package com.zaltatro.android.app;

import android.view.View;

class EnableViewRunnable implements Runnable
{
    EnableViewRunnable(MediaActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run()
    {
        view.setEnabled(true);
    }

    final MediaActivity activity;
    private final View view;
}
