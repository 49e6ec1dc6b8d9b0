/*
 * Turns dragging the seek bar into one seek request. onStartTrackingTouch keeps the controller up
 * for an hour and reads the duration. onProgressChanged works out the target and stops it at the
 * buffered point. onStopTrackingTouch sends the target to mainHandler as message 2 and resets the
 * drag state.
 */
package com.zaltatro.android.mv;

import android.os.Message;
import android.widget.SeekBar;

import com.zaltatro.framework.service.playback.ServiceUtil;

class PlaybackSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final MVPlaybackActivity activity;
    /**
     * -1 when no drag is in progress. During a drag it holds the target position in the same units
     * as the duration.
     */
    private long seekPosition;
    private boolean isSeeking;

    /**
     * Read when a drag starts, and 0 until the first one. User progress reported before any drag
     * start therefore maps to position 0.
     */
    long duration;

    PlaybackSeekBarListener(MVPlaybackActivity activityVar) {
        this.activity = activityVar;
        seekPosition = -1;
        isSeeking = false;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        activity.showControllerWithTimeout(3600 * 1000);
        duration = ServiceUtil.getMvDuration();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromuser) {
        if (fromuser) {
            isSeeking = true;
            activity.isProgressPaused = true;
            // Progress runs from 0 to 1000. For example, a duration of 200000 and progress 500
            // give 100000. With a buffer percent of 40, the buffered end is 80000, so the target
            // is cut down to 80000.
            seekPosition = duration * progress / 1000L;
            // do not seek beyond the buffered position
            long buffer = ServiceUtil.getMvBufferPercent() * duration / 100L;
            // A buffer of 0 is treated as unknown and sets no limit. The duration is read again
            // only in the nonzero case.
            if (buffer != 0) {
                duration = ServiceUtil.getMvDuration();
                if (seekPosition - buffer > 0) {
                    seekPosition = buffer;
                }
            }
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (isSeeking) {
            activity.mainHandler.removeMessages(2);
            Message msg = Message.obtain();
            msg.what = 2;
            // The target is narrowed to int for arg1 and for the time label.
            msg.arg1 = (int) seekPosition;
            activity.mainHandler.sendMessage(msg);
            if (activity.currentTimeView != null) {
                activity.currentTimeView.setText(activity.formatTime((int) seekPosition));
            }
            // The pause flag and seek fields are reset before the progress and button refresh, so
            // the refresh sees normal playback. The controller then goes back to a 5000 ms
            // timeout.
            activity.isProgressPaused = false;
            seekPosition = -1;
            isSeeking = false;
            activity.updateProgress();
            activity.updatePlayButton();
            activity.showControllerWithTimeout(5000);
        }
    }
}
