/*
 * Handles a click on the select-all checkbox: if the click has left it unchecked, it empties the
 * PlaybackManager selection and redraws the rows so every row checkbox clears.
 */
package com.zaltatro.android.mediatransfer.bluetooth;

import android.view.View;

import com.zaltatro.android.app.startup.PlaybackManager;

class CheckBoxClickListener implements View.OnClickListener {
	
	final BlueToothTransferFragment fragment;

	CheckBoxClickListener(BlueToothTransferFragment blueToothTransferFragment) {
		fragment = blueToothTransferFragment;
	}

	@Override
	public void onClick(View v) {
		if (!fragment.checkAll.isChecked()) {
			PlaybackManager.clearItems();
			fragment.adapter.notifyDataSetChanged();
		}
	}
}
