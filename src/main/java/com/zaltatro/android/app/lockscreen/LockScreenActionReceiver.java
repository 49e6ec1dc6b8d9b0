/*
 * Keeps the lock screen in step with the broadcasts the activity registers for in onCreate. Each
 * action refreshes only the views it affects by calling package-level methods and fields of
 * LockScreenActivity, and the exit action unlocks and closes the screen.
 */
package com.zaltatro.android.app.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.zaltatro.android.app.startup.AppStartup;
import com.zaltatro.tv.android.R;

class LockScreenActionReceiver extends BroadcastReceiver {
    final LockScreenActivity activity;

    LockScreenActionReceiver(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("android.intent.action.TIME_TICK".equals(action)) {
            this.activity.updateTime();
        } else if ("com.zaltatro.android.music.playstatechanged".equals(action)) {
            this.activity.scheduleProgressUpdate(1L);
            this.activity.updatePlayButton();
        } else if ("com.zaltatro.android.music.metachanged".equals(action)) {
            this.activity.updateArtist();
            this.activity.updatePlayButton();
            this.activity.updateProgress();
            // Clears the previous track's art; in this receiver, only the avatar action below sets
            // a new picture.
            this.activity.albumImage.setImageBitmap(null);
            this.activity.updateFavoriteButton(this.activity.isFavorite());
        } else if ("com.zaltatro.android.music.avatarfullscreenchanged".equals(action)) {
            try {
                // A missing or recycled cached bitmap hides the image, and so does any exception
                // while applying it.
                Bitmap bitmap = AppStartup.getCachedBitmap();
                if (bitmap == null || bitmap.isRecycled()) {
                    this.activity.albumImage.setVisibility(8);
                } else {
                    this.activity.albumImage.setImageBitmap(bitmap);
                    this.activity.albumImage.startAnimation(this.activity.fadeInAnimation);
                    this.activity.albumImage.setVisibility(0);
                }
            } catch (Exception e) {
                this.activity.albumImage.setVisibility(8);
            }
        } else if ("com.zaltatro.android.music.playbackend".equals(action)) {
            // After playback ends, the art is cleared, the slogan replaces the artist and the
            // favorite button is reset.
            this.activity.albumImage.setImageBitmap(null);
            this.activity.artistText.setText(R.string.kugou_slogan);
            this.activity.updateFavoriteButton(false);
            this.activity.updatePlayButton();
        } else if ("com.zaltatro.android.lockscreen_exit".equals(action)) {
            this.activity.unlock();
        }
    }
}
