/*
 * Watches the fragment's song adapter and broadcasts an audio-list-changed Intent through the
 * fragment whenever the data changes and the adapter holds at least one item.
 */
package com.zaltatro.android.mymusic.localmusic;

import android.content.Intent;
import android.database.DataSetObserver;

class BaseLocalMusicDataObserver extends DataSetObserver {

  BaseLocalMusicDataObserver(BaseLocalMusicListFragment fragment){this.fragment = fragment;}


        @Override
        public void onChanged()
        {
            // A missing adapter counts as zero items, so an empty or absent list sends nothing;
            // invalidation is ignored.
            int itemNumber = 0;
            if (fragment.localAdapter != null)
            {
                itemNumber = fragment.localAdapter.getItemCount();
            }

            if (itemNumber > 0)
                fragment.sendBroadcastIntent(new Intent("com.zaltatro.android.action.audio_list_changed"));
        }

        @Override
        public void onInvalidated()
        {
        }
  final BaseLocalMusicListFragment fragment;
}
