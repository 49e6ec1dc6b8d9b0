/*
 * Handles two codes posted by MediaActivity on the given looper. Code 5 registers the media button
 * with the activity and runs a DayUseTask statistic at once. Code 4 skips to the next song only if
 * the request is still current, with the same check ResetIndexRunnable uses.
 */
package com.zaltatro.android.app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.framework.player.PhoneAudioController;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.tasks.DayUseTask;

class PlaybackHandler extends Handler
{

    public PlaybackHandler(MediaActivity activity, Looper looper)
    {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        switch(msg.what)
        {
        default:
            break;

        case 5:
            PhoneAudioController.registerMediaButton(activity);
            StatisticsHelper.runNow(new DayUseTask(activity));
            break;

        case 4:
            int counter = activity.loadCounter;
            // msg.arg2 carries the loadCounter value taken when the request was made. If arg2 is 3
            // but loadCounter has moved on to 4, the request is stale and nothing happens. A
            // matching negative counter is set back to 0 after the skip.
            if(msg.arg2 == counter)
            {
                ServiceUtil.skipToNext();
                if(counter < 0)
                    activity.loadCounter = 0;
            }
            break;
        }
    }

    final MediaActivity activity;

}
