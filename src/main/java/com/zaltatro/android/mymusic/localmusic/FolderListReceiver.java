package com.zaltatro.android.mymusic.localmusic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zaltatro.android.common.entity.SortableItem;
import com.zaltatro.framework.database.LocalSongStore;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Reloads the folder list after songs are deleted or a scan ends, shows the list or the empty view,
 * then updates the count line.
 */
class FolderListReceiver
  extends BroadcastReceiver
{
  FolderListReceiver(FolderListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
    if (("com.zaltatro.android.delete_audio_over".equals(action)) || 
      ("com.zaltatro.android.scan_over".equals(action)))
    {
      fragment.folderAdapter.setItems(LocalSongStore.loadArtistOrFolderList(2, fragment.viewMode));
      fragment.getListDelegate().notifyAdapter(fragment.folderAdapter);
      // The same list, count and empty views as onActivityCreated shows for this many folders.
      boolean hasFolders = fragment.folderAdapter.getCount() > 0;
      fragment.getListDelegate().getListView().setVisibility(hasFolders ? 0 : 8);
      fragment.countView.setVisibility(hasFolders ? View.VISIBLE : View.GONE);
      fragment.getView().findViewById(R.id.empty).setVisibility(hasFolders ? 4 : 0);
      // total number of songs over all folders
      int count = 0;
      // Each item's score is its song count; an empty list gives 0.
      ArrayList<?> items = (ArrayList<?>) fragment.folderAdapter.getItems();
      Iterator<?> iterator = items.iterator();
      while (iterator.hasNext()) {
        SortableItem sortableItem = (SortableItem)iterator.next();
        count += sortableItem.getCount();
      }
      fragment.countView.setText(fragment.getBaseActivity().getString(R.string.folder_count, new Object[]{fragment.folderAdapter.getCount(), count}));
    }
  }


  final FolderListFragment fragment;
}
