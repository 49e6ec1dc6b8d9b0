/*
 * Builds the artist sort menu with two entries and turns a choice into a message for the
 * fragment's listHelper: what 1 for the sort-by-name entry, what 2 for the song-count entry, each
 * after refreshContent.
 */
package com.zaltatro.android.mymusic.localmusic;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.zaltatro.android.common.delegate.MenuCallback;
import com.zaltatro.tv.android.R;

class ArtistMenuCallback
  implements MenuCallback
{
  ArtistMenuCallback(ArtistListFragment fragment) {
    this.fragment = fragment;
  }




        @Override
        public void onMenuItemSelected(MenuItem item)
        {
            switch (item.getItemId())
            {
            case R.id.pop_menu_sorted_by_sort_name:
                fragment.refreshContent();
                // Removing pending messages with the same what first leaves at most one queued
                // request per sort mode when the user picks quickly.
                fragment.listHelper.removeMessages(1);
                fragment.listHelper.sendEmptyMessage(1);
                break;
            case R.id.pop_menu_sorted_by_song_numbers:
                fragment.refreshContent();
                fragment.listHelper.removeMessages(2);
                fragment.listHelper.sendEmptyMessage(2);
            }
        }

        @Override
        public void onMenuOpen(View root)
        {
        }

        @Override
        public void onCreateMenu(Menu menu)
        {
            // Clearing first keeps repeated creation from adding the entries twice.
            menu.clear();
            menu.add(0, R.id.pop_menu_sorted_by_sort_name, 0, R.string.sorted_by_artist);
            menu.add(0, R.id.pop_menu_sorted_by_song_numbers, 0, R.string.sorted_by_song_numbers);
        }
  final ArtistListFragment fragment;
}
