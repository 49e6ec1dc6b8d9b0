/*
 * Passes the display extra of each metachanged broadcast to the fragment's updateDisplay; other
 * actions are ignored, and a broadcast without the extra passes null.
 */
package com.zaltatro.android.netmusic.radio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MetaChangedReceiver extends BroadcastReceiver {
    final RadioListFragment fragment;

    MetaChangedReceiver(RadioListFragment radioListFragment) {
        this.fragment = radioListFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.zaltatro.android.music.metachanged".equals(intent.getAction())) {
            this.fragment.updateDisplay(intent.getStringExtra("display"));
        }
    }
}
