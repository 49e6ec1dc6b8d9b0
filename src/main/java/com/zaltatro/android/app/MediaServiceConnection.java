/*
 * A service connection for MediaActivity whose connect and disconnect callbacks both have empty
 * bodies. Binding with it therefore changes nothing in the activity.
 */
package com.zaltatro.android.app;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class MediaServiceConnection implements ServiceConnection
{
    MediaServiceConnection(MediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName componentname, IBinder ibinder)
    {
    }

    @Override
    public void onServiceDisconnected(ComponentName componentname)
    {
    }

    final MediaActivity activity;
}
