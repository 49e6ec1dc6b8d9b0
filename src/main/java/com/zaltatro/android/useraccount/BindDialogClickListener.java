/*
 * Dialog button listener that closes the owning bind fragment for any button, since `which` is
 * ignored.
 */
package com.zaltatro.android.useraccount;

import android.content.DialogInterface;

class BindDialogClickListener implements DialogInterface.OnClickListener
{
    private final UserBindFragment bindFragment;

    BindDialogClickListener(UserBindFragment fragment)
    {
        bindFragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        bindFragment.finishFragment();
    }
}
