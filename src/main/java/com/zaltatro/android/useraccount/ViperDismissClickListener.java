/*
 * Starts the login flow with the flags false and true using the fragment's activity, then closes
 * the VIP fragment.
 */
package com.zaltatro.android.useraccount;

import android.view.View;

import com.zaltatro.android.common.popup.CommonUtils;

class ViperDismissClickListener implements View.OnClickListener
{
    private final UserViperFragment viperFragment;

    ViperDismissClickListener(UserViperFragment fragment)
    {
        viperFragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        CommonUtils.startLogin(viperFragment.getBaseActivity(), false, true);
        viperFragment.finishFragment();
    }
}
