/*
 * Sets the search status text to a fixed found-and-connecting message; PhoneFoundCallback runs it
 * on the UI thread, and owner.owner reaches the fragment.
 */
package com.zaltatro.android.mediatransfer.aptransfer.fragment;

import android.widget.TextView;

import com.zaltatro.tv.android.R;

class FoundPhoneRunnable implements Runnable {
	final PhoneFoundCallback owner;

	FoundPhoneRunnable(PhoneFoundCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		TextView statusText = (TextView) owner.owner.fragment
				.findViewById(R.id.search_status_text);
		statusText.setText("已找到手机, 正在连接....");
	}
}
