/*
 * VolumeChangeListener built with an AbsBaseActivity; its single callback sets the app volume
 * through CommonUtils.
 */
package com.zaltatro.android.common.activity;

import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.widget.VolumeChangeListener;

class SongIndexCallback implements VolumeChangeListener {
	final AbsBaseActivity activity;
	SongIndexCallback(AbsBaseActivity paramAbsBaseActivity1) { activity = paramAbsBaseActivity1; }

	@Override
	public void onVolumeChanged(int paramInt) {
		// Passes each volume value unchanged to CommonUtils.setVolume.
		CommonUtils.setVolume(paramInt);
	}
}
