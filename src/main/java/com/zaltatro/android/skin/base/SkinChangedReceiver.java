package com.zaltatro.android.skin.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by SkinController for com.zaltatro.android.skin_changed; hands the broadcast's
 * change_type (1 background, 2 colour, see AbsSkinFragment.sendSkinChangedBroadcast) to the
 * controller.
 */
class SkinChangedReceiver extends BroadcastReceiver {
	final SkinController controller;

	SkinChangedReceiver(SkinController controller) {
		this.controller = controller;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		controller.applySkinType(intent.getIntExtra("change_type", 0));
	}
}
