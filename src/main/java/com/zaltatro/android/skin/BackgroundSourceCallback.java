/*
 * Passes the photo source dialog's choice to the fragment: option 0 starts camera capture, 1
 * starts the gallery picker, and any other value does nothing.
 */
package com.zaltatro.android.skin;

import com.zaltatro.android.skin.dialog.OnOptionClickListener;

class BackgroundSourceCallback implements OnOptionClickListener {
	
	final SkinBackgroundFragment fragment;
	
	BackgroundSourceCallback(SkinBackgroundFragment fragment){
		this.fragment=fragment;
	}

	@Override
	public void onOptionSelected(int option) {
		switch(option){
		case 0:
			fragment.captureImage();
			break;
		case 1:
			fragment.pickImage();
			break;
		}
		
	}

}
