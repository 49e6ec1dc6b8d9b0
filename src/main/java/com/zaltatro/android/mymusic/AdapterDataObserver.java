/*
 * Broadcasts an audio-list-changed intent through the fragment each time the observed data set
 * changes while the fragment's adapter still has items.
 */
package com.zaltatro.android.mymusic;

import android.content.Intent;
import android.database.DataSetObserver;

class AdapterDataObserver extends DataSetObserver
{

    final FavAudioListFragment fragment;

    AdapterDataObserver(FavAudioListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onChanged()
    {
        int itemCount = 0;
        if (fragment.adapter != null)
        {
            itemCount = fragment.adapter.getItemCount();
        }

        // A null adapter counts as zero items, so an empty list sends no broadcast.
        if (itemCount > 0)
        {
            fragment.sendBroadcastIntent(new Intent("com.zaltatro.android.action.audio_list_changed"));
        }
    }

    @Override
    public void onInvalidated()
    {
    }
}
