/*
 * Positive-button handler of the create-playlist prompt opened from a fragment. It queues the
 * songs under the typed name and, when the add call returns true, leaves the fragment's edit mode.
 */
package com.zaltatro.framework.cloud.sync;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.dialog.InputDialog;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

class NewPlaylistFragmentClickListener implements View.OnClickListener {
	final PlaylistManager manager;
	private final InputDialog dialog;
	private final Activity activity;
	private final ArrayList songs;
	private final String successMessage;
	private final DelegateFragment fragment;

	NewPlaylistFragmentClickListener(PlaylistManager manager, InputDialog dialog, Activity activity,
			ArrayList songs, String successMessage, DelegateFragment fragment) {
		this.manager = manager;
		this.dialog = dialog;
		this.activity = activity;
		this.songs = songs;
		this.successMessage = successMessage;
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		// Each click starts with the button enabled. The failure and empty-name branches turn it
		// off again.
		dialog.setPositiveButtonEnabled(true);
		if (!TextUtils.isEmpty(dialog.getInputText())) {
			if (!manager.addSongsToPlaylistByName(activity,
					songs, dialog.getInputText(), successMessage)) {
				// On a false return the fragment stays in edit mode and the button stays disabled.
				dialog.setPositiveButtonEnabled(false);
			} else if (fragment.getEditModeDelegate() != null
					&& fragment.getEditModeDelegate().isEditMode()) {
				// The edit-mode exit runs only after the add call returned true, and only when a
				// delegate exists and is in edit mode.
				fragment.getEditModeDelegate().exitEditMode();
			}
		} else {
			dialog.setPositiveButtonEnabled(false);
			// A duration of 0 is Toast.LENGTH_SHORT; the hint comes from
			// R.string.hint_new_playlist.
			Toast.makeText(activity, R.string.hint_new_playlist, 0).show();
		}
	}
}
