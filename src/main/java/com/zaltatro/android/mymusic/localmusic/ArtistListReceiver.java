/*
 * Reloads the artist list synchronously when songs are deleted, a scan or download finishes or the
 * audio list is updated, then switches between list and empty view and rewrites the artist count.
 */
package com.zaltatro.android.mymusic.localmusic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaltatro.android.common.entity.SortableItem;
import com.zaltatro.framework.database.LocalSongStore;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

class ArtistListReceiver extends BroadcastReceiver {

  ArtistListReceiver(ArtistListFragment fragment){ this.fragment = fragment;}

        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            // Any other action is ignored.
            if (("com.zaltatro.android.delete_audio_over".equals(action)) || 
                    ("com.zaltatro.android.scan_over".equals(action)) || 
                    ("com.zaltatro.android.update_audio_list".equals(action)) || 
                    ("com.zaltatro.android.action.download_complete".equals(action)))
            {
                // Type 1 asks the store for artists, in the sort mode the fragment currently
                // holds.
                ArrayList<SortableItem> newartists = LocalSongStore.loadArtistOrFolderList(1, fragment.viewMode);
                fragment.artistAdapter.setItems(newartists);

                // A null result is treated like an empty list.
                if ((newartists != null) && (newartists.size() > 0))
                {
                    fragment.showList();
                }
                else {
                    fragment.showEmpty();
                }
                fragment.getListDelegate().notifyAdapter(fragment.artistAdapter);
                // The count shown comes from the static ArtistListFragment.artistCount, not from
                // the size of the list loaded here.
                fragment.countView.setText(fragment.getBaseActivity().getString(R.string.artist_count, new Object[] { Integer.valueOf(ArtistListFragment.artistCount) }));
            }
        }
  final ArtistListFragment fragment;
}
