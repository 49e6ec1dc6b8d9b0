/*
 * Stop button handler that calls the recorder's stop; button and layout changes come from
 * IdentifyCallback events.
 */
package com.zaltatro.android.audioidentify;

import android.view.View;

class StopIdentifyClickListener implements View.OnClickListener {
	final AudioIdentifyFragment fragment;
	
	StopIdentifyClickListener(AudioIdentifyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.recorder.stop();
	}

}
