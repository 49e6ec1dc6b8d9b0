/*
 * Handles the refresh button of the topics screen by showing the loading view and asking the
 * fragment for the next page. The network and offline checks run once before the switch on the
 * view id and again inside the btn_refresh case, where the network check uses the base activity
 * instead of the app context.
 */
package com.zaltatro.android.netmusic.bills.selectedtopics;

import android.view.View;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.tv.android.R;

class RefreshClickListener
    implements android.view.View.OnClickListener
{

    final SelectedTopicsFragment fragment;

    RefreshClickListener(SelectedTopicsFragment selectedtopicsfragment)
    {
        fragment = selectedtopicsfragment;
    }

    @Override
    public void onClick(View view)
    {
        // Without a network a message is shown. When PlayerBridge.isNetworkAllowed() is false, the
        // offline tip is shown. Neither case loads anything.
        if(!CommonUtils.isNetworkAvailable(fragment.getAppContext()))
            fragment.showMessageById(R.string.no_network);
        else
        if(!PlayerBridge.isNetworkAllowed())
            CommonUtils.showOfflineModeDialog(fragment.getBaseActivity());
        else
            switch(view.getId())
            {
            // Clicks from any other view do nothing.
            default:
                break;

            case R.id.btn_refresh:
                if(!CommonUtils.isNetworkAvailable(fragment.getBaseActivity()))
                {
                    fragment.showMessageById(R.string.no_network);
                    break;
                }
                if(!PlayerBridge.isNetworkAllowed())
                    CommonUtils.showOfflineModeDialog(fragment.getBaseActivity());
                else
                {
                    fragment.showLoadingView3();
                    // loadMoreIfNeeded posts message 1 to the pagination handler only when the
                    // loaded count differs from the known total.
                    fragment.loadMoreIfNeeded();
                }
                break;
            }
    }
}
