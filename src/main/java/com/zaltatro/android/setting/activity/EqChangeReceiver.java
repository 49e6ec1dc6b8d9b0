/*
 * Broadcast receiver that redraws the MoreFragment header list when the EQ change action arrives.
 */
package com.zaltatro.android.setting.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * EQ设置变更广播
 */
class EqChangeReceiver extends BroadcastReceiver {

    final MoreFragment fragment;

    EqChangeReceiver(MoreFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onReceive(Context arg0, Intent arg1) {
        String s = arg1.getAction();
        // The comparison starts from the constant, so a null action is simply ignored.
        if ("com.zaltatro.android.action.eq.change".equals(s)) {
            fragment.headerAdapter.notifyDataSetChanged();
        }

    }
}
