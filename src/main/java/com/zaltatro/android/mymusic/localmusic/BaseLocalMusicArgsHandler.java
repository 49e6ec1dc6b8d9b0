/*
 * Reruns the fragment's setup from its arguments Bundle on the given looper when it receives what
 * 1; every other message is ignored.
 */
package com.zaltatro.android.mymusic.localmusic;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class BaseLocalMusicArgsHandler extends Handler {

  public BaseLocalMusicArgsHandler(BaseLocalMusicListFragment fragment, Looper looper){ super(looper); this.fragment = fragment;}


        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
            case 1:
                fragment.initFromBundle(fragment.getArguments());
            }
        }
  final BaseLocalMusicListFragment fragment;
}
