/*
 * Acts as a select-all and clear toggle for the add-to-playlist list, and flips the fragment's
 * isFirstLoad flag on each click.
 */
package com.zaltatro.android.mymusic.playlist;

import android.view.View;

import com.zaltatro.android.app.startup.PlaybackManager;
import com.zaltatro.tv.android.R;

class AddToPlaylistToggleClickListener implements View.OnClickListener {
    final AddToPlaylistFragment owner;

    AddToPlaylistToggleClickListener(AddToPlaylistFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        PlaybackManager.clearItems();
        // The selection is always cleared first. When isFirstLoad is true, every song in
        // owner.songs is then added with its index and track id, so clicks alternate between all
        // and none.
        if(owner.isFirstLoad) {
            PlaybackManager.addItems(owner.toIndexArray(owner.songs), owner.toTrackIds(owner.songs));
        }

        owner.countText.setText(owner.getString(R.string.edit_mode_title_count, new Object[]{Integer.valueOf(owner.adapter.getCount()), Integer.valueOf(PlaybackManager.getItemCount())}));
        // The flag is inverted after the label update, so the next click takes the other branch.
        owner.isFirstLoad = !owner.isFirstLoad?true:false;
        owner.getListDelegate().setAdapter(owner.adapter);
    }
}
