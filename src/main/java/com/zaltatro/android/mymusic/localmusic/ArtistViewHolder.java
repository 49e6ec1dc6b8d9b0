/*
 * Caches the icon, title and subtitle views of one artist list row, with the adapter that owns it.
 */
package com.zaltatro.android.mymusic.localmusic;

import android.widget.ImageView;
import android.widget.TextView;

class ArtistViewHolder
{
  ArtistViewHolder(ArtistListAdapter adapter){owner = adapter;}
  ImageView icon;
  final ArtistListAdapter owner;
  TextView subtitle;
  TextView title;
}
