/*
 * Opens SkinColorFragment with no arguments when the background screen's custom title text is
 * tapped.
 */
package com.zaltatro.android.skin;

import android.view.View;

import com.zaltatro.android.common.delegate.OnCustomTextClickListener;

class OpenColorPickerListener implements OnCustomTextClickListener {
	final SkinBackgroundFragment fragment;
	OpenColorPickerListener(SkinBackgroundFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public void onClick(View currentView) {
		fragment.startFragment(SkinColorFragment.class, null);
	}

}
