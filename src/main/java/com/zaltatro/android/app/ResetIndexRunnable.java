/*
 * When run, skips to the next song only if the stored index still equals activity.loadCounter, so
 * a newer request voids older ones. A matching negative counter is then reset to 0.
 */
package com.zaltatro.android.app;

import com.zaltatro.framework.service.playback.ServiceUtil;

class ResetIndexRunnable implements Runnable
{
    ResetIndexRunnable(MediaActivity activity, int index)
    {
        this.activity = activity;
        targetIndex = index;
    }

    @Override
    public void run()
    {
        int counter = activity.loadCounter;
        if(targetIndex == counter)
        {
            ServiceUtil.skipToNext();
            if(counter < 0)
                activity.loadCounter = 0;
        }
    }

    final MediaActivity activity;
    private final int targetIndex;
}
