/*
 * When message 1 arrives, loads the privilege records on the Looper it was given and stores them
 * in the fragment's records field. It then posts 2 to uiHandler if records were returned, or 3 if
 * the result was null; ViperUiHandler handles both codes.
 */
package com.zaltatro.android.useraccount;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.framework.user.UserPrivateInfoManager;

class ViperLoadHandler extends Handler
{
    private final UserViperFragment viperFragment;

    public ViperLoadHandler(UserViperFragment fragment, Looper looper)
    {
        super(looper);
        viperFragment = fragment;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1:
                viperFragment.records = UserPrivateInfoManager.getInstance().fetchPrivileges();
                // An empty list that is not null still counts as success.
                if (viperFragment.records != null)
                {
                    viperFragment.uiHandler.removeMessages(2);
                    viperFragment.uiHandler.sendEmptyMessage(2);
                }
                else
                {
                    viperFragment.uiHandler.removeMessages(3);
                    viperFragment.uiHandler.sendEmptyMessage(3);
                }
                break;
        }
    }
}
