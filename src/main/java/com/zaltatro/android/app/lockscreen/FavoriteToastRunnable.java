/*
 * Runs on the UI thread after a song was added to favorites. It switches the lock screen's
 * favorite button to the filled state and posts the add-favourite message through the
 * application's postInfo. It then broadcasts the same two refresh intents that the removal path in
 * LockScreenActivity.onClick sends.
 */
package com.zaltatro.android.app.lockscreen;

import android.content.Intent;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.tv.android.R;

class FavoriteToastRunnable implements Runnable {
    final FavoriteResultListener listener;

    FavoriteToastRunnable(FavoriteResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        String toast;
        this.listener.activity.updateFavoriteButton(true);
        toast = this.listener.activity.getString(R.string.add_favourite);
        KugouApplication.postInfo(toast);
        this.listener.activity.sendBroadcast(new Intent("com.zaltatro.android.update_audio_list"));
        this.listener.activity.sendBroadcast(new Intent("com.zaltatro.android.refresh_my_fav_num"));
    }
}
