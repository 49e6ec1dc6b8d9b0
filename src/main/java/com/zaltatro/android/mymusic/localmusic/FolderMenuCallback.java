/*
 * Builds the folder sort menu and turns a choice into a message for the fragment's folderLoader:
 * what 1 for the sort-by-folder entry and what 2 for the song-count entry, each after
 * refreshContent.
 */
package com.zaltatro.android.mymusic.localmusic;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.zaltatro.android.common.delegate.MenuCallback;
import com.zaltatro.tv.android.R;

class FolderMenuCallback
  implements MenuCallback
{
  FolderMenuCallback(FolderListFragment fragment) {
    this.fragment = fragment;
  }




        @Override
        public void onMenuItemSelected(MenuItem item)
        {
            switch (item.getItemId())
            {
            case R.id.pop_menu_sorted_by_sort_name:
                fragment.refreshContent();
                // Dropping a pending message with the same what keeps at most one queued reload
                // per sort mode.
                fragment.folderLoader.removeMessages(1);
                fragment.folderLoader.sendEmptyMessage(1);
                break;
            case R.id.pop_menu_sorted_by_song_numbers:
                fragment.refreshContent();
                fragment.folderLoader.removeMessages(2);
                fragment.folderLoader.sendEmptyMessage(2);
            }
        }

        @Override
        public void onMenuOpen(View root)
        {
        }

        @Override
        public void onCreateMenu(Menu menu)
        {
            // The menu is cleared first so each creation leaves exactly these two entries.
            menu.clear();
            menu.add(0, R.id.pop_menu_sorted_by_sort_name, 0, R.string.sorted_by_file_folder);
            menu.add(0, R.id.pop_menu_sorted_by_song_numbers, 0, R.string.sorted_by_song_numbers);
        }
  final FolderListFragment fragment;
}
