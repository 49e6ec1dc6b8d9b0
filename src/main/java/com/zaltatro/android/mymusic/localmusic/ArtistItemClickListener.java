/*
 * Opens the song list of a clicked artist: it reads the artist name from the fragment's adapter
 * and starts MyLocalMusicSortedListFragment with a Bundle that classifies the list by artist.
 * Selection and menu events do nothing.
 */
package com.zaltatro.android.mymusic.localmusic;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.zaltatro.android.common.delegate.ListEventListener;
import com.zaltatro.android.common.entity.SortableItem;
import com.zaltatro.framework.statistics.labels.NavigationLabels;

class ArtistItemClickListener
  implements ListEventListener
{
  ArtistItemClickListener(ArtistListFragment fragment) {
    this.fragment = fragment;
  }




        @Override
        public boolean isSelectable(int position)
        {
            return false;
        }

        @Override
        public void onPositionSelected(int position)
        {
        }

        @Override
        public void onListItemClicked(ListView l, View v, int position, long id)
        {
            // A click at the position equal to the adapter count, one past the last artist, opens
            // nothing.
            if (position != fragment.artistAdapter.getCount())
            {
                Bundle bundle = new Bundle();
                String title = ((SortableItem)fragment.artistAdapter.getItem(position)).getName();
                bundle.putInt("activity_index_key", 35);
                bundle.putInt("classification_key", 1);
                bundle.putString("classification_value", title);
                // The title is the artist name followed by a fixed suffix; String.valueOf turns a
                // null name into the text null.
                bundle.putString("title_key", new StringBuilder(String.valueOf(title)).append("的歌").toString());
                bundle.putString("song_source", NavigationLabels.localMusicLabel);

                fragment.startFragment(MyLocalMusicSortedListFragment.class, bundle);
            }
        }

        @Override
        public void onMenuItemClicked(MenuItem item, int position, View listItem)
        {
        }
  final ArtistListFragment fragment;
}
