/*
 * Start button handler that begins recording through the fragment's recorder, passing the
 * application context.
 */
package com.zaltatro.android.audioidentify;

import android.view.View;

class StartIdentifyClickListener implements View.OnClickListener {
	final AudioIdentifyFragment fragment;
	
	StartIdentifyClickListener(AudioIdentifyFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.recorder.start(this.fragment.getAppContext());
	}
	
}
