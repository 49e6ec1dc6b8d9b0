/*
 * Moves the folder list from the fragment's shared folders field into the adapter, clears the
 * field so the same list is not applied twice, and notifies the list delegate.
 */
package com.zaltatro.android.mymusic.localmusic;

import android.os.Handler;
import android.os.Message;

class FolderListHandler
  extends Handler
{
  FolderListHandler(FolderListFragment fragment) {
    this.fragment = fragment;
  }



    @Override
    public void handleMessage(Message msg)
    {
        fragment.clearContent();
        if (fragment.folders != null)
        {
            fragment.folderAdapter.setItems(fragment.folders);
            fragment.folders = null;
        }

        fragment.getListDelegate().notifyAdapter(fragment.folderAdapter);
    }
  final FolderListFragment fragment;
}
