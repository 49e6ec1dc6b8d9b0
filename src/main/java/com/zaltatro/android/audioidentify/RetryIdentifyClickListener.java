/*
 * Retry button handler that restarts recording through the fragment's recorder, with no network
 * check first.
 */
package com.zaltatro.android.audioidentify;

import android.view.View;

class RetryIdentifyClickListener implements View.OnClickListener {
	final AudioIdentifyFragment fragment;
	
	RetryIdentifyClickListener(AudioIdentifyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.recorder.start(this.fragment.getAppContext());
	}
	
}
