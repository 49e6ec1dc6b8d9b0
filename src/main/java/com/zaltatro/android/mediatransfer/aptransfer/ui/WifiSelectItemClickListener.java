/*
 * Item-click listener for the device popup: it looks up the clicked row's WifiApItem in the
 * adapter by position and hands it to the selection callback.
 */
package com.zaltatro.android.mediatransfer.aptransfer.ui;

import android.view.View;
import android.widget.AdapterView;

import com.zaltatro.android.mediatransfer.aptransfer.fragment.WifiSelectAdapter;
import com.zaltatro.framework.wifi.hotspot.WifiApItem;

class WifiSelectItemClickListener implements AdapterView.OnItemClickListener {

	final WifiSelectPopup popup;
	private final WifiSelectAdapter adapter;
	private final WifiDeviceSelectCallback callback;

	WifiSelectItemClickListener(WifiSelectPopup popup,
			WifiSelectAdapter adapter, WifiDeviceSelectCallback callback) {
		this.popup = popup;
		this.adapter = adapter;
		this.callback = callback;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes the adapter directly, so the list must have no header views, or the
		// item would be off by their count.
		WifiApItem item = (WifiApItem) adapter.getItem(position);
		callback.onItemSelected(item);
	}

}
