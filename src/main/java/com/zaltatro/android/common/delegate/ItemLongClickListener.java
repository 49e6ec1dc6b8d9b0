/*
 * Reports long-pressed rows to the ListDelegate's listener as positions that do not count header
 * rows, and always consumes the long press.
 */
package com.zaltatro.android.common.delegate;

import android.view.View;
import android.widget.AdapterView;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final ListDelegate owner;

	ItemLongClickListener(ListDelegate paramListDelegate) {
		owner = paramListDelegate;
	}

	@Override
	public boolean onItemLongClick(AdapterView adapterView, View view, int pos, long paramLong) {
		if (owner.listener != null) {
			// With one header view, a long press on position 3 is reported as 1.
			owner.listener.onPositionSelected(pos - (this.owner.getListView().getHeaderViewsCount()));
		}
		return true;
	}
}
