/*
 * Reacts to row clicks in the add-to-playlist list. It toggles the row's checkbox, mirrors that
 * choice into PlaybackManager's shared selection and then refreshes the selected-count label.
 */
package com.zaltatro.android.mymusic.playlist;

import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.zaltatro.android.app.startup.PlaybackManager;
import com.zaltatro.android.common.delegate.ListEventListener;
import com.zaltatro.tv.android.R;

class AddToPlaylistItemDelegate implements ListEventListener {
    final AddToPlaylistFragment fragment;

    AddToPlaylistItemDelegate(AddToPlaylistFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void onPositionSelected(int position) {
    }

    @Override
    public void onListItemClicked(ListView listView, View view, int position, long id) {
        CheckBox checkBox = (CheckBox)view.findViewById(R.id.checkBox);
        // The check state is read before toggle(), so a checked row leaves the selection and an
        // unchecked one joins it; position and row id are passed together.
        if(checkBox.isChecked()) {
            PlaybackManager.removeItem(position, Long.valueOf(id));
        } else {
            PlaybackManager.addItem(position, Long.valueOf(id));
        }

        checkBox.toggle();
        // The label is formatted from the adapter's total row count and the selection size, e.g.
        // 12 rows with 3 chosen.
        fragment.countText.setText(fragment.getString(R.string.edit_mode_title_count, new Object[]{Integer.valueOf(fragment.adapter.getCount()), Integer.valueOf(PlaybackManager.getItemCount())}));
    }

    @Override
    public void onMenuItemClicked(MenuItem item, int position, View view) {
    }

    @Override
    public boolean isSelectable(int position) {
        return false;
    }
}
