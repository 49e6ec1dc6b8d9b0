/*
 * Handles the menu toggle button in playlist child rows. It reads the row position stored in the
 * button's tags and updates the adapter's shared menuOpen, selectedGroup and selectedChild fields.
 * It then rebuilds the menu items and refreshes the list.
 */
package com.zaltatro.android.musiczone.adapter;

import android.view.View;

import com.zaltatro.tv.android.R;

class MenuToggleListener implements View.OnClickListener {
    final PlaylistExpandableAdapter adapter;

    MenuToggleListener(PlaylistExpandableAdapter playlistExpandableAdapter) {
        this.adapter = playlistExpandableAdapter;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (this.adapter.menuOpen) {
        }
        // These tags are written in getChildView; a button without them would fail when unboxing
        // null.
        int currentGroup = ((Integer) v.getTag(R.id.group_position)).intValue();
        int currentChild = ((Integer) v.getTag(R.id.child_position)).intValue();
        // Same row toggles the menu, another row opens it
        if (this.adapter.selectedGroup == currentGroup && this.adapter.selectedChild == currentChild) {
            this.adapter.menuOpen = !this.adapter.menuOpen;
        } else {
            this.adapter.menuOpen = true;
        }
        // The position is stored after the comparison, so the next click is compared against this
        // row.
        this.adapter.selectedGroup = currentGroup;
        this.adapter.selectedChild = currentChild;
        // The menu is rebuilt before notifying, so the redrawn rows see its items.
        this.adapter.populateMenu();
        this.adapter.notifyDataSetChanged();
    }
}
