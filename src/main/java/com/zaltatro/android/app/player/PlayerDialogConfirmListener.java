package com.zaltatro.android.app.player;

import android.os.Bundle;

import com.zaltatro.android.common.dialog.DialogCallback;
import com.zaltatro.framework.service.playback.ServiceUtil;

class PlayerDialogConfirmListener implements DialogCallback {
	final PlayerFragment fragment;

	PlayerDialogConfirmListener(final PlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onConfirm(final Bundle data) {
		// The queue is emptied (playback stops) and saved before the player is reset. Cancel does nothing.
		ServiceUtil.clearQueue();
		ServiceUtil.saveQueue();
		fragment.resetPlayer();
	}

	@Override
	public void onCancel(final Bundle data) {
	}
}
