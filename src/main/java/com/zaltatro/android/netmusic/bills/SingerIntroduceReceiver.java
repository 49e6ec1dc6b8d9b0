/*
 * Handles the update-introduce broadcast by copying its detail extra into the fragment's stored
 * introduction and its text view; other actions are ignored.
 */
package com.zaltatro.android.netmusic.bills;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SingerIntroduceReceiver extends BroadcastReceiver {
    final SingerInfoDetailFragment fragment;
    SingerIntroduceReceiver(SingerInfoDetailFragment frag) {
        fragment = frag;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.zaltatro.android.update_singer_introduce".equals(action)) {
            // The stored field is updated together with the view, so later reads of detail match
            // the text shown.
            fragment.detail = intent.getStringExtra("detail");
            fragment.detailView.setText(fragment.detail);
        }
    }
}
