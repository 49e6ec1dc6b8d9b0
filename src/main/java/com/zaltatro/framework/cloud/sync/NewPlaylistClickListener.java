/*
 * Positive-button handler of the create-playlist prompt opened from an activity. A non-empty name
 * queues the songs into a new playlist under that name; an empty name shows a hint toast.
 */
package com.zaltatro.framework.cloud.sync;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zaltatro.android.common.dialog.InputDialog;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

class NewPlaylistClickListener implements View.OnClickListener {

	final PlaylistManager manager;
	private final InputDialog dialog;
	private final Activity activity;
	private final ArrayList songs;
	private final String successMessage;

	NewPlaylistClickListener(PlaylistManager manager, InputDialog dialog, Activity activity,
			ArrayList songs, String successMessage) {
		this.manager = manager;
		this.dialog = dialog;
		this.activity = activity;
		this.songs = songs;
		this.successMessage = successMessage;
	}

	@Override
	public void onClick(View view) {
		// The button is re-enabled at the start of each click. It is disabled again only for an
		// empty name or a false return from addSongsToPlaylistByName.
		dialog.setPositiveButtonEnabled(true);
		// TextUtils.isEmpty treats both null and "" as empty. A name of only spaces counts as
		// non-empty and is used untrimmed.
		if (!TextUtils.isEmpty(dialog.getInputText())) {
			if (!manager.addSongsToPlaylistByName(activity,
					songs, dialog.getInputText(), successMessage))
				dialog.setPositiveButtonEnabled(false);
		} else {
			dialog.setPositiveButtonEnabled(false);
			// A duration of 0 is Toast.LENGTH_SHORT.
			Toast.makeText(activity, R.string.hint_new_playlist, 0).show();
		}
	}
}
