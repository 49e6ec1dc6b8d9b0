/*
 * Starts recording on click only while the fragment's recording flag is false, the flag
 * NetworkChangeReceiver sets during an outage; otherwise a no-connection message is shown.
 */
package com.zaltatro.android.audioidentify;

import android.view.View;

class NetworkCheckIdentifyClickListener implements View.OnClickListener {
	final AudioIdentifyFragment fragment;
	
	NetworkCheckIdentifyClickListener(AudioIdentifyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if(this.fragment.recording == false){
			this.fragment.recorder.start(this.fragment.getAppContext());
		} else {
			this.fragment.showMessage("没有网络连接");
		}
	}
	
}
