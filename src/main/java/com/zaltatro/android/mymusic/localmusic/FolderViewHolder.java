/*
 * Caches the icon, title, folder name and subtitle views of one folder row, with the adapter that
 * made it.
 */
package com.zaltatro.android.mymusic.localmusic;

import android.widget.ImageView;
import android.widget.TextView;

class FolderViewHolder
{
  FolderViewHolder(FolderListAdapter adapter){owner = adapter;}
    ImageView icon;
    TextView title,folderName;
    TextView subtitle;
  final FolderListAdapter owner;

}
