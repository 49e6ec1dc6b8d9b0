/*
 * Turns a long press on a list row into a menu request: the row position minus the list's header
 * rows becomes the adapter index passed to bindSubTab.
 */
package com.zaltatro.android.netmusic.search;

import android.view.View;
import android.widget.AdapterView;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final SearchSongFragmentTab owner;

    ItemLongClickListener(SearchSongFragmentTab owner) {
        super();
        this.owner = owner;
    }

	@Override
    public boolean onItemLongClick(AdapterView adapterView, View view, int i,
            long paramLong) {
		owner.bindSubTab(i - owner.listView.getHeaderViewsCount());
		return true;
	}
}
