/*
 * Delivers result messages to a local music fragment through a weak reference, so a queued message
 * does not keep the fragment reachable; messages are dropped once it is gone or its view is not
 * created.
 */
package com.zaltatro.android.mymusic.localmusic;

import android.os.Handler;
import android.os.Message;

import com.zaltatro.android.common.entity.ResultCollections;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class WeakFragmentHandler extends Handler {
    public WeakFragmentHandler(BaseLocalMusicListFragment fragment)
    {
        fragmentRef = new WeakReference(fragment);
    }

    @Override
    public void handleMessage(Message msg)
    {
        BaseLocalMusicListFragment fragment = (BaseLocalMusicListFragment)fragmentRef.get();
        if ((fragment != null) && (fragment.isViewCreated()))
            switch (msg.what)
            {
            case 3:
                BaseLocalMusicListFragment.refreshLayout(fragment);
                break;
            case 7:
                if ((msg.obj != null) && ((msg.obj instanceof ResultCollections)))
                {
                    // arg1 and arg2 are read as booleans, 1 meaning true, and the layout is
                    // refreshed after the list is applied.
                    BaseLocalMusicListFragment.applyList(fragment, (ResultCollections)msg.obj, msg.arg1 == 1, msg.arg2 == 1);
                    BaseLocalMusicListFragment.refreshLayout(fragment);
                }
                break;
            case 8:
                // what 8 replaces the songs only when an object is attached, cast unchecked to
                // ArrayList.
                if (msg.obj != null)
                    fragment.setSongs((ArrayList)msg.obj);
            }
    }

    private final WeakReference fragmentRef;
}
