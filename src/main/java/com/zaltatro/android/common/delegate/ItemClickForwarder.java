/*
 * Forwards list item clicks to ListDelegate.onItemClicked, which checks the offline state before
 * calling the listener; the cast needs the listener to be set on a ListView.
 */
package com.zaltatro.android.common.delegate;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

class ItemClickForwarder implements AdapterView.OnItemClickListener {

    final ListDelegate owner;

    ItemClickForwarder(ListDelegate paramListDelegate) {
        this.owner = paramListDelegate;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int pos, long id) {
        owner.onItemClicked((ListView) adapterView, view, pos, id);
    }
}
