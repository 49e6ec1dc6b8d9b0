/*
 * Moves the artist list from the fragment's shared artists field into the adapter, shows the empty
 * view for what 0 or the list for what 1, then refreshes the count line.
 */
package com.zaltatro.android.mymusic.localmusic;

import android.os.Handler;
import android.os.Message;

import com.zaltatro.tv.android.R;

class ArtistListHandler extends Handler {
  ArtistListHandler(ArtistListFragment fragment) { this.fragment = fragment; }



        @Override
        public void handleMessage(Message msg)
        {
            fragment.clearContent();
            if (fragment.artists != null)
            {
                fragment.artistAdapter.setItems(fragment.artists);
                // Clearing the field means a later message without a new query keeps the current
                // adapter items.
                fragment.artists = null;
            }

            switch (msg.what)
            {
            case 0:
                fragment.showEmpty();
                break;
            case 1:
                fragment.showList();
            }

            fragment.artistAdapter.notifyDataSetChanged();
            fragment.countView.setText(fragment.getBaseActivity().getString(R.string.artist_count, new Object[] { Integer.valueOf(ArtistListFragment.artistCount) }));
        }
  final ArtistListFragment fragment;
}
