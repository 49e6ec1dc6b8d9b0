/*
 * Loads the artist list on the looper it is given and hands the result to the fragment's handler
 * through the shared artists field.
 */
package com.zaltatro.android.mymusic.localmusic;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.framework.database.LocalSongStore;

class ArtistQueryHandler
  extends Handler
{
    public ArtistQueryHandler(ArtistListFragment fragment,Looper looper)
    {
        super(looper);
        this.fragment = fragment;
    }


        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
            // what 1 and 2 set the sort mode; any other what reloads with the current mode.
            case 1:
                fragment.viewMode = 1;
                break;
            case 2:
                fragment.viewMode = 2;
            }

            // The field is written before the message is sent, so the receiving handler finds the
            // list already set.
            fragment.artists = LocalSongStore.loadArtistOrFolderList(1, fragment.viewMode);
            int count = fragment.artists != null ? fragment.artists.size() : 0;
            // 1 shows the list, 0 shows the empty view
            fragment.handler.removeMessages(count > 0 ? 1 : 0);
            fragment.handler.sendEmptyMessage(count > 0 ? 1 : 0);
        }
  final ArtistListFragment fragment;
}
