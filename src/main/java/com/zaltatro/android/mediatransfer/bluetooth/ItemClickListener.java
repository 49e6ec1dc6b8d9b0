/*
 * Toggles one song's selection when its row is tapped and keeps the select-all box consistent with
 * it.
 */
package com.zaltatro.android.mediatransfer.bluetooth;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.zaltatro.android.app.startup.PlaybackManager;
import com.zaltatro.tv.android.R;

class ItemClickListener implements AdapterView.OnItemClickListener {
	
	final BlueToothTransferFragment fragment;

	ItemClickListener(BlueToothTransferFragment blueToothTransferFragment) {
		fragment = blueToothTransferFragment;
	}

	@Override
	public void onItemClick(AdapterView av, View v, int pos, long id) {
		CheckBox checkBox = (CheckBox) v.findViewById(R.id.checkBox);
		// The state is read before the toggle, so a checked box means this tap deselects: the song
		// is removed and select-all unchecked. Otherwise the song is added, and if the selected id
		// count reaches the list size, e.g. 10 of 10, select-all is checked, which through
		// CheckChangeListener re-selects every row.
		if (checkBox.isChecked()) {
			PlaybackManager.removeItem(pos, id);
			if (fragment.checkAll != null) {
				fragment.checkAll.setChecked(false);
			}
		} else {
			PlaybackManager.addItem(pos, id);
			long[] list = PlaybackManager.getIdArray();
			if (list != null && fragment.adapter != null && list.length >= fragment.adapter.getCount()) {
				fragment.checkAll.setChecked(true);
			}
		}
		checkBox.toggle();
		fragment.titleCountText.setText(fragment.getString(
				R.string.edit_mode_title_count, fragment.adapter.getCount(),
				PlaybackManager.getItemCount()));
	}

}
