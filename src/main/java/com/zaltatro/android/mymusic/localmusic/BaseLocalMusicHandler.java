/*
 * Forwards every message it gets on the given looper to the fragment's own handleMessage, so the
 * message logic lives in the fragment.
 */
package com.zaltatro.android.mymusic.localmusic;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class BaseLocalMusicHandler extends Handler {

  public BaseLocalMusicHandler(BaseLocalMusicListFragment fragment, Looper looper){ super(looper); this.fragment = fragment;}


        @Override
        public void handleMessage(Message msg)
        {
            fragment.handleMessage(msg);
        }

  final BaseLocalMusicListFragment fragment;
}
