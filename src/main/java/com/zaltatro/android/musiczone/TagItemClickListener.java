/*
 * Toggles selection of a tapped tag in the fragment's custom tag grid. A selected tag is
 * deselected; an unselected one is selected only while the fragment's limit is not reached, and
 * otherwise a centered toast is shown.
 */
package com.zaltatro.android.musiczone;

import android.view.View;
import android.widget.AdapterView;

class TagItemClickListener implements AdapterView.OnItemClickListener {
    final PlaylistTagsEditFragment fragment;

    TagItemClickListener(PlaylistTagsEditFragment playlistTagsEditFragment) {
        this.fragment = playlistTagsEditFragment;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Deselecting skips the limit check, so a user at the limit can always free a slot.
        if (this.fragment.customTagAdapter.isSelected(position)) {
            this.fragment.customTagAdapter.deselectPosition(position);
            this.fragment.customTagAdapter.notifyDataSetChanged();
        } else if (!this.fragment.isTagLimitReached()) {
            this.fragment.customTagAdapter.selectPosition(position);
            this.fragment.customTagAdapter.notifyDataSetChanged();
        } else {
            this.fragment.showToastCentered("设定的标签总数不能超过3个");
        }
    }
}
