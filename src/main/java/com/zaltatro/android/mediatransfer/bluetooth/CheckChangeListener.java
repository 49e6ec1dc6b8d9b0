/*
 * Reacts to every state change of the select-all checkbox, including setChecked calls from row
 * clicks. When the box becomes checked, it replaces the selection with every position and song id;
 * in both cases it redraws the rows and refreshes the total/selected count in the title.
 */
package com.zaltatro.android.mediatransfer.bluetooth;

import android.widget.CompoundButton;

import com.zaltatro.android.app.startup.PlaybackManager;
import com.zaltatro.tv.android.R;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	
	final BlueToothTransferFragment fragment;

	CheckChangeListener(BlueToothTransferFragment blueToothTransferFragment) {
		fragment = blueToothTransferFragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking does not clear the selection here, so a row tap that unchecks select-all
		// leaves the other rows selected.
		if (isChecked) {
			PlaybackManager.clearItems();
			PlaybackManager.addItems(fragment.adapter.getPositions(),
					fragment.adapter.getSongIds());
		}
		fragment.adapter.notifyDataSetChanged();
		fragment.titleCountText.setText(fragment.getString(
				R.string.edit_mode_title_count, fragment.adapter.getCount(),
				PlaybackManager.getItemCount()));
	}

}
