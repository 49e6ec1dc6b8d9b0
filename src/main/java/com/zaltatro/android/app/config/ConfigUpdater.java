/*
 * Starts ConfigUpdateTask on a new thread unless the running flag, which that task sets at its
 * start, is already true.
 */
package com.zaltatro.android.app.config;

import android.content.Context;

public class ConfigUpdater
{
    static boolean running      = false;

    public static void startUpdate(Context context)
    {
        if (running)
        {
            return;
        }
        else
        {
            new Thread(new ConfigUpdateTask()).start();
        }
    }

}
