/*
 * Frees the login sound player once playback ends.
 */
package com.zaltatro.android.app.splash;

import android.media.MediaPlayer;

class SoundCompletionListener implements MediaPlayer.OnCompletionListener {
    final SplashActivity activity;

    SoundCompletionListener(SplashActivity paramSplashActivity) {
        this.activity = paramSplashActivity;
    }

    @Override
    public void onCompletion(MediaPlayer paramMediaPlayer) {
        if (activity.loginPlayer != null) {
            activity.loginPlayer.release();
            // Nulling the field makes a second completion callback skip the release.
            activity.loginPlayer = null;
        }
    }
}
