/*
 * Forwards a tap on a receiver row to the fragment's playSong, passing the fragment's own listView
 * rather than the AdapterView that raised the event.
 */
package com.zaltatro.android.mediatransfer.aptransfer.fragment;

import android.view.View;
import android.widget.AdapterView;

class ReceiverItemClickListener implements AdapterView.OnItemClickListener {
	final WifiTransferRecieverFragment fragment;

	ReceiverItemClickListener(WifiTransferRecieverFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position,
			long id) {
		fragment.playSong(fragment.listView, itemView, position, id);
	}
}
