/*
 * Opens the song list of a clicked folder: it takes the folder path from the adapter item, derives
 * a short title and starts MyLocalMusicSortedListFragment classified by folder with classification
 * key 3.
 */
package com.zaltatro.android.mymusic.localmusic;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.zaltatro.android.common.delegate.ListEventListener;
import com.zaltatro.android.common.entity.SortableItem;
import com.zaltatro.framework.statistics.labels.NavigationLabels;

class FolderItemClickListener
  implements ListEventListener
{
  FolderItemClickListener(FolderListFragment fragment) {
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
            // A click on the position equal to the adapter count, one past the last folder, does
            // nothing.
            if (position != fragment.folderAdapter.getCount())
            {
                Bundle bundle = new Bundle();
                bundle.putInt("activity_index_key", 35);
                String localPath = ((SortableItem)fragment.folderAdapter.getItem(position)).getName();
                // the title is the last directory name of the path
                String title = localPath.substring(0, localPath.lastIndexOf("/"));
                // The path must contain a slash; for /sdcard/music/rock/ the first step gives
                // /sdcard/music/rock and this one gives rock.
                title = title.substring(title.lastIndexOf("/") + 1, title.length());
                bundle.putString("title_key", title);
                bundle.putInt("classification_key", 3);
                // The full path, not the short title, selects which songs the next list shows.
                bundle.putString("classification_value", localPath);
                bundle.putString("song_source", NavigationLabels.localMusicLabel);
                fragment.startFragment(MyLocalMusicSortedListFragment.class, bundle);
            }
        }

        @Override
        public void onMenuItemClicked(MenuItem item, int position, View listItem)
        {
        }
  final FolderListFragment fragment;
}
