/*
 * Loads the folder list, type 2 in the store, on the given looper and leaves it in the fragment's
 * folders field before posting what 0 to the fragment's handler.
 */
package com.zaltatro.android.mymusic.localmusic;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.framework.database.LocalSongStore;

class FolderQueryHandler
  extends Handler
{
  public FolderQueryHandler(FolderListFragment fragment, Looper looper)
  {
    super(looper);
    this.fragment = fragment;
  }


        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
            // Only what 1 and 2 change the sort mode; other values reload with the current mode.
            case 1:
                fragment.viewMode = 1;
                break;
            case 2:
                fragment.viewMode = 2;
            }

            fragment.folders = LocalSongStore.loadArtistOrFolderList(2, fragment.viewMode);
            fragment.handler.removeMessages(0);
            fragment.handler.sendEmptyMessage(0);
        }
  final FolderListFragment fragment;
}
