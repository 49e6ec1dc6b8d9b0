/*
 * Keeps the accurate fragment's buffering indicator and play button in step with playback
 * broadcasts. Buffering-start actions show the indicator, while meta change, resume and play-state
 * actions try to hide it. A play-state change also shows the pause icon when this song is current
 * and playing, and the play icon otherwise.
 */
package com.zaltatro.android.audioidentify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.tv.android.R;

class AccurateFragmentReceiver extends BroadcastReceiver {
    final AudioIdentifyAccurateFragment fragment;
    AccurateFragmentReceiver(AudioIdentifyAccurateFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.zaltatro.android.music.metachanged".equals(action)) {
            // hideBufferingToast hides the indicator only when its own service checks pass, so the
            // indicator can stay visible after this call.
            fragment.hideBufferingToast();
        } else if ("com.zaltatro.android.play_buffering".equals(action)
                || "com.zaltatro.android.music.startbuffer".equals(action)) {
            fragment.showBufferingToast();
        } else if ("com.zaltatro.android.buffering_resume_play".equals(action)) {
            fragment.hideBufferingToast();
        } else if ("com.zaltatro.android.music.playstatechanged".equals(action)) {
            fragment.hideBufferingToast();
            if (ServiceUtil.isCurrentSong(fragment.song)
                    && (ServiceUtil.isPlaying())) {
                fragment.playbackButton.setBackgroundResource(R.drawable.btn_audio_identify_pause);
            } else {
                fragment.playbackButton.setBackgroundResource(R.drawable.btn_audio_identify_play);
            }
        }
    }
}
