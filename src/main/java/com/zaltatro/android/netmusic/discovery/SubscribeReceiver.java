/*
 * Keeps the new-subscription count in step with subscribe broadcasts and rebuilds the discovery
 * grid after each one.
 */
package com.zaltatro.android.netmusic.discovery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaltatro.framework.setting.operator.AppSettings;

class SubscribeReceiver extends BroadcastReceiver {
    final DiscoveryFragment fragment;

    SubscribeReceiver(DiscoveryFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.zaltatro.android.action.added_a_subscribe".equals(action)) {
            // Each add raises the count by one and persists it.
            fragment.subscribeCount += 1;
            AppSettings.getInstance().setSubscribeChangeCount(fragment.subscribeCount);
            fragment.updateView();
        } else if ("com.zaltatro.android.action.canceled_a_subscribe".equals(action)) {
            // Cancels lower the count but never below zero: at 0, a cancel leaves it at 0 and
            // still rebuilds the grid.
            if (fragment.subscribeCount > 0) {
                fragment.subscribeCount -= 1;
                AppSettings.getInstance().setSubscribeChangeCount(fragment.subscribeCount);
            }
            fragment.updateView();
        }
    }
}
