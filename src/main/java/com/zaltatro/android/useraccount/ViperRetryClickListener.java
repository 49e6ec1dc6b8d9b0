/*
 * Opens the fragment's pay info dialog, passing 2, when clicked.
 */
package com.zaltatro.android.useraccount;

import android.view.View;

class ViperRetryClickListener implements View.OnClickListener
{
    private final UserViperFragment viperFragment;

    ViperRetryClickListener(UserViperFragment fragment)
    {
        viperFragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        viperFragment.showPayInfoDialog(2);
    }
}
