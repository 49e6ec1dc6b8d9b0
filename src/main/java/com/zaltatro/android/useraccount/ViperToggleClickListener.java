/*
 * Restarts loading the privileges: shows the loading bar in place of the refresh bar and posts a
 * single 1 to loadHandler after 100 ms, dropping any pending one.
 */
package com.zaltatro.android.useraccount;

import android.view.View;

class ViperToggleClickListener implements View.OnClickListener
{
    private final UserViperFragment viperFragment;

    ViperToggleClickListener(UserViperFragment fragment)
    {
        viperFragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        viperFragment.refreshBar.setVisibility(8);
        viperFragment.loadingBar.setVisibility(0);
        viperFragment.loadHandler.removeMessages(1);
        viperFragment.loadHandler.sendEmptyMessageDelayed(1, 100L);
    }
}
