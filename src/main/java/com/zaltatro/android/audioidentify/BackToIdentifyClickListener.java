/*
 * Click handler on the indistinct-result screen that goes back to the identify screen through the
 * fragment's startFragmentClearTop, passing no arguments.
 */
package com.zaltatro.android.audioidentify;

import android.view.View;

class BackToIdentifyClickListener implements View.OnClickListener {
	final AudioIdentifyIndistinctFragment fragment;
	
	BackToIdentifyClickListener(AudioIdentifyIndistinctFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.startFragmentClearTop(AudioIdentifyFragment.class,null);
	}
	
}
