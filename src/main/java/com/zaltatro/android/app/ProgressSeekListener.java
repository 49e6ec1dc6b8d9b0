/*
 * Turns seek bar touches into seeks using fields shared on MediaActivity. Touch start stamps
 * seekStartTime and sets isTracking. Each user move computes pendingPosition from lastDuration on
 * a 0 to 1000 scale and schedules a seek display update. Release reports a tap or a drag, seeks if
 * a user drag is pending and the service is connected, then clears the shared fields and sends the
 * seek broadcast.
 */
package com.zaltatro.android.app;

import android.widget.SeekBar;

import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.lyric.LyricManager;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.statistics.report.ClickEvent;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener
{
    ProgressSeekListener(MediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar)
    {
        activity.isTracking = true;
        activity.seekStartTime = System.currentTimeMillis();
    }

    @Override
    public void onProgressChanged(SeekBar seekbar, int position, boolean b)
    {
        // isDragging holds fromUser, so only user drags leave a seek pending.
        activity.isDragging = b;
        if(b)
        {
            // For example, lastDuration 200000 and position 250 give 200000*250/1000 = 50000. Then
            // round(50000/1000.0) = 50 is passed to scheduleSeekUpdate. The multiply is done in
            // long before dividing.
            activity.pendingPosition = activity.lastDuration * (long)position / 1000L;
            activity.scheduleSeekUpdate(Math.round((double)activity.pendingPosition / 1000D));
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar)
    {
        activity.lastSeekTime = System.currentTimeMillis();
        // 按下与松开间隔很短时视为点击进度条
        if(activity.lastSeekTime - activity.seekStartTime < 50L)
        {
            // Code 0 reports a tap and 1 below reports a longer press or drag.
            ClickEvent.reportProgressBarClick(0, activity);
        } else
        {
            ClickEvent.reportProgressBarClick(1, activity);
        }
        // A seek happens only if the last progress change came from the user. Programmatic updates
        // leave isDragging false.
        if(activity.isDragging && ServiceUtil.isServiceConnected())
        {
            int newPosition = (int)CommonUtils.computeSeekPosition(activity.lastDuration, activity.pendingPosition, seekbar.getSecondaryProgress());
            
            // When paused and the target is at or past the song's end, the target becomes
            // 5000 before the end of the song.
            if(!ServiceUtil.isPlaying() && newPosition >= ServiceUtil.getDuration())
                newPosition = (int)ServiceUtil.getDuration() - 5000;
            
            // Lyric views are paused right after the seek request, both through LyricManager and
            // through the service.
            ServiceUtil.trySeekTo(newPosition);
            LyricManager.getInstance().pauseViews();
            ServiceUtil.pauseLyricViews();
            if(!activity.isTracking)
                activity.updateProgressBar();
            
        } 
        // These reset on every release, with or without a seek. A pendingPosition of -1 means no
        // seek is pending.
        activity.isDragging = false;
        activity.pendingPosition = -1L;
        activity.isTracking = false;
        activity.sendSeekBroadcast();
    }

    final MediaActivity activity;
}
