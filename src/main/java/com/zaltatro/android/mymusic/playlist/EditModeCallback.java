/*
 * Mirrors a list edit-mode delegate into the playlist fragment's views: cancelling restores the
 * normal header in both places, hides the edit bar and unchecks select-all.
 */
package com.zaltatro.android.mymusic.playlist;

import android.view.View;

import com.zaltatro.android.common.delegate.ListCallback;
import com.zaltatro.tv.android.R;

class EditModeCallback implements ListCallback {

	final MyCloudMusicListFragment fragment;

	EditModeCallback(MyCloudMusicListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onCancel() {
		fragment.getView().findViewById(R.id.common_list_header_bar).setVisibility(View.VISIBLE);
		fragment.editHeaderBar.findViewById(R.id.common_list_header_bar).setVisibility(View.VISIBLE);
		fragment.editHeaderBar.findViewById(R.id.common_list_editmodebar_id).setVisibility(View.GONE);
		fragment.editCheckBox.setChecked(false);
	}

	@Override
	public void onVisibilityChanged(boolean show) {
		fragment.editCheckBox.setChecked(show);
	}

	@Override
	public void onRefresh() {
		// Rechecks select-all from the delegate after selection changes.
		fragment.editCheckBox.setChecked(fragment.getEditModeDelegate().isSelectAll());		
	}

	@Override
	public void onQueryChanged(String query) {
		// The count label shows whatever text the delegate passes here.
		fragment.editCountText.setText(query);
		
	}

}
