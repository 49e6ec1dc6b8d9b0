/*
 * A tap on the select-all label toggles the box by hand. The selection is cleared first and
 * refilled with all rows only if the box was unchecked before the toggle, so the selection matches
 * the box's new state; the toggle also fires CheckChangeListener.
 */
package com.zaltatro.android.mediatransfer.bluetooth;

import android.view.View;

import com.zaltatro.android.app.startup.PlaybackManager;
import com.zaltatro.tv.android.R;

class SelectAllClickListener implements View.OnClickListener {
	
	final BlueToothTransferFragment fragment;

	SelectAllClickListener(BlueToothTransferFragment blueToothTransferFragment) {
		fragment = blueToothTransferFragment;
	}

	@Override
	public void onClick(View v) {
		PlaybackManager.clearItems();
		if (!fragment.checkAll.isChecked()) {
			PlaybackManager.addItems(fragment.adapter.getPositions(),
					fragment.adapter.getSongIds());
		}
		fragment.checkAll.toggle();
		fragment.adapter.notifyDataSetChanged();
		fragment.titleCountText.setText(fragment.getString(
				R.string.edit_mode_title_count, fragment.adapter.getCount(),
				PlaybackManager.getItemCount()));
	}

}
